// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.support.api.client;

/** A result that is already there: the callback is called at once. */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
