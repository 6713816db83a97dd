/*
 * Wraps android.util.Base64: decode reads DEFAULT-format input, while encode uses NO_WRAP to
 * produce a single line with no newlines.
 */
package com.cysabex.xyztb.util.RSA;

import android.util.Base64;

/**
 * Base64 编解码
 */
public class Base64Utils {

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
