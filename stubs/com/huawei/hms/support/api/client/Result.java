// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.support.api.client;

/** An answer with its status. */
public abstract class Result {
    private final Status status;

    protected Result(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
