// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.jos.games;

import android.util.Log;

import com.huawei.hms.standin.Device;

/** The floating buoy; its state is Device.floatWindowShown. */
public class BuoyClient {
    public void showFloatWindow() {
        Device.floatWindowShown = true;
        Log.i("BuoyClient", "float window shown");
    }

    public void hideFloatWindow() {
        Device.floatWindowShown = false;
        Log.i("BuoyClient", "float window hidden");
    }
}
