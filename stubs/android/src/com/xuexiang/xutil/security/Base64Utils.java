// Stand-in for XUtil's Base64Utils (XUtil is not served): Base64 of UTF-8 text.
package com.xuexiang.xutil.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Base64Utils {

    private Base64Utils() {
    }

    /** Decodes Base64 text to a UTF-8 string. */
    public static String decode(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** Encodes the UTF-8 bytes of the text as Base64 on one line. */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
