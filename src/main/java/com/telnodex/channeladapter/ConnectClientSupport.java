package com.telnodex.channeladapter;

import android.app.Activity;

import com.huawei.hms.api.HuaweiApiClient;

/** 连接游戏服务的 HuaweiApiClient */
public class ConnectClientSupport {
    public interface IConnectCallBack {
        void onResult(HuaweiApiClient apiClient);
    }
    private static final ConnectClientSupport INSTANCE = new ConnectClientSupport();

    public static ConnectClientSupport get() {
        return INSTANCE;
    }

    /** Calls back with the connected client, or with null when it can't connect. */
    public void connect(Activity activity, IConnectCallBack callback) {
        HuaweiApiClient apiClient = new HuaweiApiClient();
        callback.onResult(apiClient.connect(activity) ? apiClient : null);
    }
}
