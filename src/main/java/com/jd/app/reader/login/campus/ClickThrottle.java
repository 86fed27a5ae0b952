package com.jd.app.reader.login.campus;

import android.os.SystemClock;

/**
 * Drops repeated taps on the campus screens: one click per second at most.
 */
final class ClickThrottle {
    private static final long INTERVAL = 1000L;
    private static long lastClick;

    private ClickThrottle() {
    }

    static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < INTERVAL) {
            return false;
        }
        lastClick = now;
        return true;
    }

    static boolean isClickAllowed() {
        return canClick();
    }
}
