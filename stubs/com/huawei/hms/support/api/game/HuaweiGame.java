// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.support.api.game;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.standin.Device;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

/** The game API, answered from the device's signed-in account. */
public class HuaweiGame {
    public static final String ACTION_CERTIFICATION = "com.huawei.hms.game.CERTIFICATION";

    public static class HuaweiGameApi {
        /** With no account the user leaves the login screen: the handler hears result 1 and the status is 1. */
        public static PendingResult<GameLoginResult> login(HuaweiApiClient client, Activity activity, int forceLogin,
                GameLoginHandler handler) {
            int result = Device.account != null ? 0 : 1;
            handler.onResult(result, Device.account);
            return new PendingResult<>(new GameLoginResult(new Status(result)));
        }

        public static PendingResult<PlayerCertificationInfo> getPlayerCertificationInfo(HuaweiApiClient client) {
            Status status = new Status(Device.account != null ? 0 : 1);
            return new PendingResult<>(new PlayerCertificationInfo(status, Device.adult));
        }

        public static PendingResult<CertificateIntentResult> getPlayerCertificationIntent(HuaweiApiClient client) {
            return new PendingResult<>(new CertificateIntentResult(new Status(0), new Intent(ACTION_CERTIFICATION)));
        }
    }
}
