// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.standin.Device;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The store of the device: it signs with Device.storeKey and keeps Device.owned. */
public class IapClient {
    public static final String ACTION_CHECKOUT = "com.huawei.hms.iap.CHECKOUT";
    public static final int ORDER_PRODUCT_OWNED = 60051;

    public interface PriceType {
        int IN_APP_CONSUMABLE = 0;
    }

    /** The order with its signature and the checkout screen, or 60051 while the product is owned. */
    public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
        for (JSONObject purchase : Device.owned.values()) {
            if (req.getProductId().equals(purchase.optString("productId"))) {
                return new Task<>(null, new IapApiException(new Status(ORDER_PRODUCT_OWNED)));
            }
        }
        Device.checkoutProductId = req.getProductId();
        String paymentData = req.toJson();
        Status status = new Status(0, new Intent(ACTION_CHECKOUT));
        return new Task<>(new PurchaseIntentResult(status, paymentData, Device.sign(paymentData)), null);
    }

    /**
     * Ignores req: every owned purchase comes back in one page whatever its price type, unlike
     * HMS, which filters by the request's price type and pages with a continuation token.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        for (JSONObject purchase : Device.owned.values()) {
            data.add(purchase.toString());
            signatures.add(Device.sign(purchase.toString()));
        }
        return new Task<>(new OwnedPurchasesResult(data, signatures), null);
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        if (Device.owned.remove(req.getPurchaseToken()) == null) {
            return new Task<>(null, new IapApiException(new Status(-1)));
        }
        return new Task<>(new ConsumeOwnedPurchaseResult(), null);
    }

    /** Reads the checkout's result; one without a return code reads as -1. */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", -1),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }
}
