package com.weltetia.app.reader.tools.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Standard Base64 on one line (no line breaks).
 */
public class Base64Encoder {
    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        if (text == null) {
            return new byte[0];
        }
        return Base64.decode(text.getBytes(StandardCharsets.US_ASCII), Base64.DEFAULT);
    }
}
