// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.standin.Device;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/** Checks the app market (Device.update) for a newer version of this app. */
public class AppUpdateClient {
    public static final int STATUS_NO_UPDATE = 3;
    public static final int STATUS_UPDATE = 7;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        Intent intent = new Intent().putExtra("status", Device.update == null ? STATUS_NO_UPDATE : STATUS_UPDATE);
        if (Device.update != null) {
            intent.putExtra("updatesdk_update_info", Device.update);
        }
        callback.onUpdateInfo(intent);
    }

    /**
     * Ignores mustBtnOne and only shows the version with an OK button, unlike HMS, whose dialog
     * offers to install the update.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean mustBtnOne) {
        new AlertDialog.Builder(context)
                .setTitle("Update")
                .setMessage("Version " + info.getVersion() + " is available.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
