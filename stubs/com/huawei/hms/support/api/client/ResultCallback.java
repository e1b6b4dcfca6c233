// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
