/*
 * Formats dates: getNowDate renders the current time in a given style, and the other methods
 * reshape server digit strings into dashed, colon-separated text.
 */
package com.cysabex.xyztb.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：服务器日期为 yyyyMMddHHmmss（或 yyyyMMdd）数字串
 */
public class DateUtil {

    public static String getNowDate(DateStyle dateStyle) {
        // A new SimpleDateFormat per call keeps that non-thread-safe class from being shared
        // between callers.
        return new SimpleDateFormat(dateStyle.getValue(), Locale.CHINA).format(new Date());
    }

    /**
     * yyyyMMddHHmmss → yyyy-MM-dd HH:mm，yyyyMMdd → yyyy-MM-dd；其它内容原样返回，null 返回 ""
     */
    public static String getDates(String date) {
        if (date == null) {
            return "";
        }
        if (date.matches("\\d{14}")) {
            // E.g. 12345678901234 becomes 1234-56-78 90:12; the seconds are dropped here.
            return getDay(date) + " " + date.substring(8, 10) + ":" + date.substring(10, 12);
        }
        if (date.matches("\\d{8}")) {
            return getDay(date);
        }
        return date;
    }

    /**
     * yyyyMMddHHmmss → yyyy-MM-dd HH:mm:ss
     */
    public static String getDateFormat(String date) {
        if (date == null || !date.matches("\\d{14}")) {
            return date;
        }
        // Appends the last two digits to the getDates result, so 12345678901234 ends in 90:12:34.
        return getDates(date) + ":" + date.substring(12, 14);
    }

    private static String getDay(String date) {
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }
}
