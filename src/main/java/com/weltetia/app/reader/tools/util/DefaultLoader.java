package com.weltetia.app.reader.tools.util;

import android.os.SystemClock;

/**
 * Click gate with a 500 ms default interval. A second check within the same tap (the same
 * millisecond) gets the same answer as the first.
 */
public class DefaultLoader implements Loader {
    private long interval = 500L;
    private long lastClick;

    @Override
    public synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now != lastClick && now - lastClick < interval) {
            return false;
        }
        lastClick = now;
        return true;
    }

    @Override
    public void setInterval(long intervalMillis) {
        this.interval = intervalMillis;
    }
}
