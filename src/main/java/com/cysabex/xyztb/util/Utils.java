/*
 * Validates input: an EditText counts as empty when its text is only whitespace, and strings are
 * matched whole against mobile-number and e-mail patterns.
 */
package com.cysabex.xyztb.util;

import android.widget.EditText;

/**
 * 输入校验
 */
public class Utils {

    public static boolean isNull(EditText editText) {
        return editText.getText().toString().trim().length() == 0;
    }

    public static boolean isMobileNO(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String email) {
        return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
