/*
 * Provides static text checks: emptiness of strings and text views, phone number masking, and
 * regex tests for digits and passwords.
 */
package com.xy.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Text checks and formats for input fields and display.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * True when the view shows no text or only blanks.
     */
    public static boolean isEmpty(TextView textView) {
        // trim strips spaces and control characters at both ends, so a view holding only spaces
        // counts as empty.
        return textView.getText().toString().trim().length() == 0;
    }

    /**
     * Hides the middle four digits of an 11-digit phone number, so "13812345678" shows as
     * "138****5678". Other values are returned as they are.
     */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        // Keeps characters 0-2 and 7-10, and four asterisks replace characters 3-6.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * True for a non-empty string of the digits 0-9 only.
     */
    public static boolean isNumeric(String text) {
        // matches must cover the whole string, so "12a" is false, and the + makes "" false.
        return text != null && text.matches("[0-9]+");
    }

    /**
     * A password is 6 to 16 digits or letters.
     */
    public static boolean isValidPassword(String password) {
        // Example: "abc123" passes, while "abc12" (5 characters) and "abc 123" (contains a space)
        // fail.
        return password != null && password.matches("[0-9A-Za-z]{6,16}");
    }
}
