/*
 * Verifies a SHA256withRSA signature over the UTF-8 bytes of content, with the X.509 public key
 * and the signature both given in Base64. Any failure, from a malformed key to a null argument, is
 * logged and gives false, so a caller gets a plain yes or no and never an exception.
 */
package com.telnodex.channeladapter;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** 支付签名校验 */
public class CipherUtil {
    private static final String TAG = "CipherUtil";
    private static final String SIGN_ALGORITHMS = "SHA256WithRSA";

    /** True only when sign is a valid signature of content under the Base64 X.509 publicKey. */
    public static boolean doCheck(String content, String sign, String publicKey) {
        try {
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(pubKey);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "doCheck error: " + e);
            return false;
        }
    }
}
