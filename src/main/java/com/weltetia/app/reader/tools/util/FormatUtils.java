package com.weltetia.app.reader.tools.util;

import android.text.TextUtils;

/**
 * Input checks of the sign-in forms.
 */
public class FormatUtils {
    /** Mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return !TextUtils.isEmpty(text) && text.matches("1\\d{10}");
    }

    /** SMS code: 4 to 6 digits. */
    public static boolean isVerificationCode(String text) {
        return !TextUtils.isEmpty(text) && text.matches("\\d{4,6}");
    }
}
