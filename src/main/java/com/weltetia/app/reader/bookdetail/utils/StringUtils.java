/*
 * Small string helpers: null-skipping concatenation, and thin wrappers over CacheHelper for
 * storing, reading and removing a string by tag. The fully qualified tools StringUtils is used
 * because this class has the same simple name.
 */
package com.weltetia.app.reader.bookdetail.utils;

import com.weltetia.app.reader.tools.cache.CacheHelper;

public class StringUtils {

    /**
     * Nulls are skipped, not printed, e.g. join("a", null, 3) gives "a3"; no arguments give "".
     */
    public static String join(Object... args) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (args[i] != null) {
                builder.append(args[i]);
            }
        }
        return builder.toString();
    }

    /**
     * An empty tag or value is ignored, so this cannot be used to store an empty string.
     */
    public static void saveValue(String tag, String value) {
        if (com.weltetia.app.reader.tools.util.StringUtils.isEmpty(tag)
                || com.weltetia.app.reader.tools.util.StringUtils.isEmpty(value)) {
            return;
        }
        CacheHelper.putString(tag, value);
    }

    /**
     * An empty tag returns "" without reaching the cache.
     */
    public static String readValue(String tag) {
        if (com.weltetia.app.reader.tools.util.StringUtils.isEmpty(tag)) {
            return "";
        }
        return CacheHelper.getString(tag);
    }

    /**
     * Removes the cache entry stored under tag; an empty tag is ignored.
     */
    public static void logError(String tag) {
        if (com.weltetia.app.reader.tools.util.StringUtils.isEmpty(tag)) {
            return;
        }
        CacheHelper.deleteEntry(tag);
    }
}
