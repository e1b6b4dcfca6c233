// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.support.hwid.result;

/** A signed-in HUAWEI ID. */
public class AuthHuaweiId {
    private final String openId;

    public AuthHuaweiId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
