// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase: {"productId", "purchaseToken", "purchaseState"}. */
public class InAppPurchaseData {
    /**
     * Only PURCHASED is declared here; HMS IAP's PurchaseState also has CANCELED and REFUNDED.
     */
    public interface PurchaseState {
        int PURCHASED = 0;
    }
    private final JSONObject json;

    public InAppPurchaseData(String inAppPurchaseData) throws JSONException {
        json = new JSONObject(inAppPurchaseData);
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", -1);
    }
}
