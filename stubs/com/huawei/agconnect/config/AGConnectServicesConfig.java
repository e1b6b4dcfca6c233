// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** AGConnect's config: the JSON of the app's agconnect-services.json. */
public class AGConnectServicesConfig {
    private static final AGConnectServicesConfig INSTANCE = new AGConnectServicesConfig();
    private JSONObject json;

    public static AGConnectServicesConfig fromContext(Context context) {
        return INSTANCE;
    }

    /** Reads the stream; a null or unreadable stream is no config. */
    public void overlayWith(LazyInputStream input) {
        json = null;
        try (InputStream in = input.get(input.context)) {
            if (in != null) {
                json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            json = null;
        }
    }

    /** The value at a path such as "client/app_id", or null. */
    public String getString(String path) {
        JSONObject node = json;
        String[] keys = path.split("/");
        for (int i = 0; node != null && i < keys.length - 1; i++) {
            node = node.optJSONObject(keys[i]);
        }
        return node == null ? null : node.optString(keys[keys.length - 1], null);
    }
}
