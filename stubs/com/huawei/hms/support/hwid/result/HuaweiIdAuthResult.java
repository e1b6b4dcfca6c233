// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

/** The sign-in screen's result: {"statusCode": n, "openId": "..."}. */
public class HuaweiIdAuthResult extends Result {
    private final AuthHuaweiId huaweiId;

    public HuaweiIdAuthResult() {
        this(null, null);
    }

    private HuaweiIdAuthResult(Status status, AuthHuaweiId huaweiId) {
        super(status);
        this.huaweiId = huaweiId;
    }

    public HuaweiIdAuthResult fromJson(String json) throws JSONException {
        JSONObject result = new JSONObject(json);
        return new HuaweiIdAuthResult(new Status(result.getInt("statusCode")),
                new AuthHuaweiId(result.optString("openId", null)));
    }

    public AuthHuaweiId getHuaweiId() {
        return huaweiId;
    }
}
