// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

public class HuaweiIdAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";

    /** The sign-in screen; it returns its result as JSON in "HUAWEIID_SIGNIN_RESULT". */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
