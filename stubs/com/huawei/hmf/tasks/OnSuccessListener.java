// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
