package com.telnodex.channeladapter.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telnodex.channeladapter.ChannelAdapterHuawei;
import com.telnodex.channeladapter.ChannelAdapterMain;

/**
 * The example game: it hands the adapter what a game hands it, and its callbacks log what they get.
 * Its buttons would call login, signIn, pay, queryPurchases, getCertificateInfo, getCertificateIntent
 * and checkUpdate with this Activity as the callback; the tests do that.
 */
public class GameActivity extends Activity implements ChannelAdapterMain.LoginCallback, ChannelAdapterMain.PayCallback,
        ChannelAdapterHuawei.queryPurchasesCallback, ChannelAdapterHuawei.certificateInfoCallback {
    static final String TAG = "Game";
    public final ChannelAdapterHuawei adapter = new ChannelAdapterHuawei();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        adapter.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter.init(getApplication());
        adapter.initHMSAgent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.onResume(this);
    }

    @Override
    protected void onPause() {
        adapter.onPause(this);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adapter.onActivityResult(this, requestCode, resultCode, data, this, this);
    }

    @Override
    public void onSuccess() {
        Log.i(TAG, "login success");
    }

    @Override
    public void onFailure(String msg) {
        Log.i(TAG, "login failure: " + msg);
    }

    @Override
    public void onSuccess(String result) {
        Log.i(TAG, "success: " + result);
    }

    @Override
    public void onFail(String msg) {
        Log.i(TAG, "fail: " + msg);
    }

    @Override
    public void onFailure() {
        Log.i(TAG, "certificate failure");
    }
}
