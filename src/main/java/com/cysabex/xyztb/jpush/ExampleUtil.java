/*
 * Treats null, empty and whitespace-only text as empty, unlike util.TextUtils.isEmpty, which does
 * not trim.
 */
package com.cysabex.xyztb.jpush;

/**
 * 推送相关工具
 */
public class ExampleUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
