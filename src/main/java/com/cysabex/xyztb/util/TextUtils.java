/*
 * Null or zero length counts as empty; whitespace-only text does not.
 */
package com.cysabex.xyztb.util;

/**
 * 字符串判空
 */
public class TextUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
