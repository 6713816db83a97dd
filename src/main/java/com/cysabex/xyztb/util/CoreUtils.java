/*
 * Finishes the given activity and every activity below it in the task that shares its affinity.
 */
package com.cysabex.xyztb.util;

import android.app.Activity;

/**
 * 退出应用
 */
public class CoreUtils {

    public static void exitApp(Activity activity) {
        activity.finishAffinity();
    }
}
