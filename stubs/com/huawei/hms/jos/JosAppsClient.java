// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.jos;

import android.util.Log;

public class JosAppsClient {
    public void init() {
        Log.i("JosAppsClient", "init");
    }
}
