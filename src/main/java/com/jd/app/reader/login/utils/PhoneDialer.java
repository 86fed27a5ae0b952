/*
 * Opens the system dialer prefilled with a number, only when it is non-empty and either starts
 * with "tel" in any case or passes MathUtils.isNumeric; other input does nothing.
 */
package com.jd.app.reader.login.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.weltetia.app.reader.tools.util.MathUtils;

public class PhoneDialer {

    public static void dial(String number, Context context) throws Exception {
        if (!TextUtils.isEmpty(number)) {
            if (number.toLowerCase().startsWith("tel") || MathUtils.isNumeric(number)) {
                if (!number.toLowerCase().startsWith("tel")) {
                    // "4001234567" becomes "tel:4001234567", while "TEL:123" is left as is.
                    number = "tel:" + number;
                }

                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(number));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }
    }
}
