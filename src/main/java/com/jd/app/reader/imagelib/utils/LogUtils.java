package com.jd.app.reader.imagelib.utils;

import android.util.Log;

/**
 * Log output of the image loader.
 */
public final class LogUtils {
    private static final String TAG = "ImageLoader";

    private LogUtils() {
    }

    public static void warn(String message, Object... args) {
        Log.w(TAG, args.length == 0 ? message : String.format(message, args));
    }

    public static void error(Throwable e) {
        Log.e(TAG, e.getMessage() == null ? e.toString() : e.getMessage(), e);
    }
}
