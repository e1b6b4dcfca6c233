// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.standin;

import android.app.Application;
import android.content.Intent;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The device that the stand-in runs on: its account, store, market and buoy. A test acts for the
 * user, the store or the market through it: nobody is signed in, the store signs nothing and takes
 * no payment, and the market has no update until a test's own call says otherwise.
 */
public final class Device {
    public static Application application;
    public static GameUserData account;
    public static boolean adult;
    public static PrivateKey storeKey;
    public static String checkoutProductId;
    /** Purchases owned and not consumed, by purchase token. */
    public static final Map<String, JSONObject> owned = new LinkedHashMap<>();
    public static ApkUpgradeInfo update;
    public static boolean floatWindowShown;

    public static void reset() {
        application = null;
        account = null;
        adult = false;
        storeKey = null;
        checkoutProductId = null;
        owned.clear();
        update = null;
        floatWindowShown = false;
    }

    public static void signIn(String playerId, String displayName, boolean isAdult) {
        account = new GameUserData(playerId, displayName);
        adult = isAdult;
    }

    /** What the HUAWEI ID sign-in screen returns for the device's account. */
    public static Intent signInResult(int statusCode) {
        Map<String, Object> result = new HashMap<>();
        result.put("statusCode", statusCode);
        if (account != null) {
            result.put("openId", account.getPlayerId());
        }
        return new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", new JSONObject(result).toString());
    }

    /**
     * Ends the open checkout with this return code. Paid (0) or already owned (60051), the product
     * is owned and the result holds the signed purchase.
     */
    public static Intent checkout(int returnCode) {
        Intent result = new Intent().putExtra("returnCode", returnCode);
        if (returnCode != 0 && returnCode != IapClient.ORDER_PRODUCT_OWNED) {
            return result;
        }
        Map<String, Object> purchase = new HashMap<>();
        String purchaseToken = UUID.randomUUID().toString();
        purchase.put("productId", checkoutProductId);
        purchase.put("purchaseToken", purchaseToken);
        purchase.put("purchaseState", InAppPurchaseData.PurchaseState.PURCHASED);
        JSONObject data = new JSONObject(purchase);
        owned.put(purchaseToken, data);
        return result.putExtra("inAppPurchaseData", data.toString())
                .putExtra("inAppDataSignature", sign(data.toString()));
    }

    /** The store's SHA256WithRSA signature in Base64, or null while it has no key. */
    public static String sign(String data) {
        if (storeKey == null) {
            return null;
        }
        try {
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initSign(storeKey);
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
