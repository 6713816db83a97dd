/*
 * Static string helpers that split text on commas, test for non-empty text, wrap comma lists in
 * single quotes, and cut a string to a GBK byte budget without splitting a two-byte character.
 */
package com.cysabex.xyztb.vue.vueUtils;

import android.util.Log;

import java.io.UnsupportedEncodingException;

/**
 * 字符串操作
 */

public class StringUtil
{
    public static String[] StrList(String valStr) {
        String[] returnStr;
        if ((valStr.indexOf(",") == -1)) {
            returnStr = new String[]{valStr};
        } else {
            // Slots equal the comma count plus one, e.g. "a,b" gives 3 - 2 = 1 comma, so 2 slots.
            returnStr = new String[valStr.length() + 1 - valStr.replace(",", "").length()];
            int i = 0;
            // The appended comma lets the loop capture the last piece; empty pieces are kept, so
            // "a,,b" yields "a", "", "b".
            valStr = valStr + ",";
            while (valStr.indexOf(',') >= 0) {
                returnStr[i] = valStr.substring(0, valStr.indexOf(','));
                valStr = valStr.substring(valStr.indexOf(',') + 1, valStr.length());
                i = i + 1;
            }
            return returnStr;
        }
        return returnStr;
    }

    public static boolean isNotNullString(String str) {
        boolean re = false;
        if (str != null && !str.equals("")) re = true;

        return re;
    }

    public static String prit(String vs) {
        // Each comma becomes a quoted separator, e.g. "a,b" gives "'a','b'".
        return "'" + vs.replaceAll(",", "','") + "'";
    }
    public static String subStringByByte(String str, int n) {
        byte[] buf = null;
        int nRealLength = 0;
        try
        {
            buf = str.getBytes("GBK");
            if (n >= buf.length)
            {
                return str;
            }
            boolean bChineseFirstHalf = false;
            for (int i = 0; i < n; i++) {
                // A negative byte with no pending half opens a two-byte character, and only its
                // second byte counts one char, e.g. "中a" with n=1 gives "" and with n=3 gives
                // "中a".
                if ((buf[i] < 0) && (bChineseFirstHalf == false)) {
                    bChineseFirstHalf = true;
                }
                else
                {
                    nRealLength++;
                    bChineseFirstHalf = false;
                }
            }
        }
        catch (UnsupportedEncodingException e)
        {
            Log.e("error", "exexption", e);
        }
        // If GBK is unavailable, the count stays 0 and the result is empty.
        str = str.substring(0,nRealLength);

        return str;
    }
}
