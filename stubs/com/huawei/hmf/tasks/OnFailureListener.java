// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
