/*
 * Builds the pull-to-refresh label: a fixed prefix followed by the current date and time,
 * abbreviated and formatted by the platform for the device locale.
 */
package com.cysabex.xyztb.util.date;

import android.content.Context;

/**
 * 下拉刷新的“最后更新”时间文字
 */
public class DateUtils {

    public static String getLastRefreshTime(Context context) {
        return "最后更新：" + android.text.format.DateUtils.formatDateTime(context, System.currentTimeMillis(),
                android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_TIME
                        | android.text.format.DateUtils.FORMAT_ABBREV_ALL);
    }
}
