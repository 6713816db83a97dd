/*
 * Thin wrappers sending error and info messages to Android's Log under a given tag.
 */
package iie.dcs.utils;

import android.util.Log;

/**
 * 日志输出。
 */
public final class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
