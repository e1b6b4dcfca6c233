/*
 * Reports a payment's outcome: the paid product's id, or a failure message.
 */
package com.telnodex.channeladapter.callback;

/** 支付结果回调 */
public interface PayInfoCallback {
    void onSuccess(String productId);
    void onFail(String msg);
}
