// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.iap.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** An order at a price that the app gives. */
public class PurchaseIntentWithPriceReq {
    private final Map<String, Object> order = new HashMap<>();

    public void setProductId(String productId) {
        order.put("productId", productId);
    }

    public void setPriceType(int priceType) {
        order.put("priceType", priceType);
    }

    public void setCurrency(String currency) {
        order.put("currency", currency);
    }

    public void setDeveloperPayload(String developerPayload) {
        order.put("developerPayload", developerPayload);
    }

    public void setSdkChannel(String sdkChannel) {
        order.put("sdkChannel", sdkChannel);
    }

    public void setProductName(String productName) {
        order.put("productName", productName);
    }

    public void setAmount(String amount) {
        order.put("amount", amount);
    }

    public void setServiceCatalog(String serviceCatalog) {
        order.put("serviceCatalog", serviceCatalog);
    }

    public void setCountry(String country) {
        order.put("country", country);
    }

    /**
     * Only productId reads back here; HMS IAP's class has a getter for each field.
     */
    public String getProductId() {
        return (String) order.get("productId");
    }

    public String toJson() {
        return new JSONObject(order).toString();
    }
}
