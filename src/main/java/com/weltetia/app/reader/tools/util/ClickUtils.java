package com.weltetia.app.reader.tools.util;

import android.os.SystemClock;

/**
 * Drops a click that follows the previous accepted one too closely.
 */
public class ClickUtils {
    private static final long DEFAULT_INTERVAL = 500L;
    private static long lastClickTime;

    /** True when less than the interval has passed since the last accepted click. */
    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }
}
