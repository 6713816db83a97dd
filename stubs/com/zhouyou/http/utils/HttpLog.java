// Stand-in for RxEasyHttp's HttpLog: logs through android.util.Log.
package com.zhouyou.http.utils;

import android.util.Log;

public class HttpLog {
    private static final String TAG = "HttpLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
