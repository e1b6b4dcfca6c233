// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.support.api.game;

import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

public class GameLoginResult extends Result {
    public GameLoginResult(Status status) {
        super(status);
    }
}
