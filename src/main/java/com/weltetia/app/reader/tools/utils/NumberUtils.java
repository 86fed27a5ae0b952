package com.weltetia.app.reader.tools.utils;

public class NumberUtils {

    /** Null-safe equality of two boxed numbers: two nulls are equal, a null and a value are not. */
    public static boolean isEqual(Integer a, Integer b) {
        return a == null ? b == null : a.equals(b);
    }
}
