// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.api;

import android.app.Activity;

import com.huawei.hms.standin.Device;

/** A client of the game API; it connects once HMS has the application. */
public class HuaweiApiClient {
    public boolean connect(Activity activity) {
        return Device.application != null;
    }
}
