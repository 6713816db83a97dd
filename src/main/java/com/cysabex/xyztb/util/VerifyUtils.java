/*
 * Reports whether an EditText's text is empty once leading and trailing whitespace is trimmed.
 */
package com.cysabex.xyztb.util;

import android.widget.EditText;

/**
 * 输入校验
 */
public class VerifyUtils {

    public static boolean isNull(EditText editText) {
        return editText.getText().toString().trim().length() == 0;
    }
}
