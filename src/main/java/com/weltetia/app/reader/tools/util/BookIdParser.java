package com.weltetia.app.reader.tools.util;

import android.text.TextUtils;

/**
 * Lenient number parsing for ids, prices and time stamps that arrive as text; bad input gives 0
 * (or -1 for a book id) instead of an exception.
 */
public class BookIdParser {
    /** The book id in the text, or -1 when it is not a number. */
    public static long parseBookId(String text) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static long toBookId(String text) {
        return parseBookId(text);
    }

    public static long parseLong(String text) {
        return parseLong(text, 0L);
    }

    public static long parseLong(String text, long defValue) {
        if (TextUtils.isEmpty(text)) {
            return defValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long toLong(String text) {
        return parseLong(text, 0L);
    }

    /** Whole number from text such as "12" or "12.0"; 0 when it is not a number. */
    public static int parseNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A file named by its creation time in milliseconds; 0 for any other name. */
    public static long parseTimeMillis(String name) {
        return parseLong(name, 0L);
    }

    /** Null-safe: true when value is set and equals expected. */
    public static boolean matchesValue(Integer value, int expected) {
        return value != null && value == expected;
    }

    /** Null-safe string equality (two nulls are equal). */
    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSameId(long a, long b) {
        return a == b;
    }
}
