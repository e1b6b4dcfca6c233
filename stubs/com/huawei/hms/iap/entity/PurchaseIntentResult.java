// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult extends Result {
    private final String paymentData;
    private final String paymentSignature;

    public PurchaseIntentResult(Status status, String paymentData, String paymentSignature) {
        super(status);
        this.paymentData = paymentData;
        this.paymentSignature = paymentSignature;
    }

    public String getPaymentData() {
        return paymentData;
    }

    public String getPaymentSignature() {
        return paymentSignature;
    }
}
