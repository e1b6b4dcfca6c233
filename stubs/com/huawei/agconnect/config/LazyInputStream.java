// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.agconnect.config;

import android.content.Context;

import java.io.InputStream;

/** Opens the config file when AGConnect asks for it. */
public abstract class LazyInputStream {
    final Context context;

    public LazyInputStream(Context context) {
        this.context = context;
    }

    public abstract InputStream get(Context context);
}
