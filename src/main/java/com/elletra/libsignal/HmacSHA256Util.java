package com.elletra.libsignal;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSHA256Util {
    /**
     * Returns null when HmacSHA256 is unavailable or the key is rejected. A null key is not
     * caught and throws NullPointerException. The output is always 32 bytes.
     */
    public static byte[] hmacSha256(byte[] key, byte[] input) {
        byte[] sha256 = null;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec hmacKey = new SecretKeySpec(key, 0, key.length, "HmacSHA256");
            mac.init(hmacKey);

            sha256 = mac.doFinal(input);

        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
        }
        return sha256;
    }
}
