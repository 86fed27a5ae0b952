package com.weltetia.app.reader.bookdetail.activity;

import android.os.SystemClock;

/**
 * Drops repeated taps: canClick() is true only when the set interval has passed since the last
 * accepted tap.
 */
final class ClickGuard {
    private static long interval = 500L;
    private static long lastClickTime;

    private ClickGuard() {
    }

    static void setInterval(long millis) {
        interval = millis;
    }

    static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
