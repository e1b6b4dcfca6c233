// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.iap.entity;

/** The store holds consumables only, in one page: both fields are kept as given. */
public class OwnedPurchasesReq {
    private int priceType;
    private String continuationToken;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setContinuationToken(String continuationToken) {
        this.continuationToken = continuationToken;
    }
}
