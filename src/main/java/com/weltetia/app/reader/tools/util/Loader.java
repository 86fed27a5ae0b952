package com.weltetia.app.reader.tools.util;

/**
 * Per-screen click gate: lets a click through only when the interval since the last one passed.
 */
public interface Loader {
    boolean canClick();

    void setInterval(long intervalMillis);
}
