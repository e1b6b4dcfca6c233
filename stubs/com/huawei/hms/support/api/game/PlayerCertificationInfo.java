// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.support.api.game;

import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

public class PlayerCertificationInfo extends Result {
    private final boolean adult;

    public PlayerCertificationInfo(Status status, boolean adult) {
        super(status);
        this.adult = adult;
    }

    public boolean hasAdault() {
        return adult;
    }
}
