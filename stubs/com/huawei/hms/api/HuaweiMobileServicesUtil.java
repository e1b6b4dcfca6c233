// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.api;

import android.app.Application;

import com.huawei.hms.standin.Device;

public class HuaweiMobileServicesUtil {
    public static void setApplication(Application application) {
        Device.application = application;
    }
}
