/*
 * Returns the Android release string, brand and model directly from android.os.Build.
 */
package com.cysabex.xyztb.util;

import android.os.Build;

/**
 * 手机系统信息
 */
public class SystemUtil {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
