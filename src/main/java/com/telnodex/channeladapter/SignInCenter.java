/*
 * Holds one process-wide signed-in Huawei account: updateAuthHuaweiId replaces it, and
 * getAuthHuaweiId returns it, or null before the first update.
 */
package com.telnodex.channeladapter;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/** 保存已登录的华为帐号 */
public class SignInCenter {
    private static final SignInCenter INSTANCE = new SignInCenter();
    private AuthHuaweiId authHuaweiId;

    public static SignInCenter get() {
        return INSTANCE;
    }

    public void updateAuthHuaweiId(AuthHuaweiId authHuaweiId) {
        this.authHuaweiId = authHuaweiId;
    }

    public AuthHuaweiId getAuthHuaweiId() {
        return authHuaweiId;
    }
}
