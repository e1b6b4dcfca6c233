/*
 * Turns a payment failure into a status code: an IapApiException gives its own code, and any other
 * exception gives -1 after its message is logged. For the code held in ORDER_HWID_NOT_LOGIN it
 * also starts the exception's resolution screen under Constants.REQ_CODE_LOGIN, so that screen's
 * result comes back through the activity's onActivityResult; failing to start it is only logged.
 */
package com.telnodex.channeladapter;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.huawei.hms.iap.IapApiException;

/** 支付异常处理 */
public class ExceptionHandle {
    private static final String TAG = "ExceptionHandle";
    private static final int ORDER_HWID_NOT_LOGIN = 60050;

    /** The IapApiException's status code, or -1 for any other exception. */
    public static int handle(Activity activity, Exception e) {
        if (!(e instanceof IapApiException)) {
            Log.e(TAG, "unknown error: " + e.getMessage());
            return -1;
        }
        IapApiException iapApiException = (IapApiException) e;
        int returnCode = iapApiException.getStatusCode();
        Log.e(TAG, "returnCode: " + returnCode);
        if (returnCode == ORDER_HWID_NOT_LOGIN) {
            try {
                iapApiException.getStatus().startResolutionForResult(activity, Constants.REQ_CODE_LOGIN);
            } catch (IntentSender.SendIntentException exp) {
                Log.e(TAG, exp.getMessage());
            }
        }
        return returnCode;
    }
}
