package com.weltetia.app.reader.tools.event;

/**
 * Read-aloud state: stopped, or the engine mode was reset (to online), or the reading index and
 * remaining time.
 */
public class TtsControlEvent {
    private boolean stopped;
    private boolean modeReset;
    private int index;
    private long remaining;

    public TtsControlEvent(boolean stopped, boolean modeReset) {
        this.stopped = stopped;
        this.modeReset = modeReset;
    }

    public TtsControlEvent(int index, long remaining) {
        this.index = index;
        this.remaining = remaining;
    }

    public boolean isModeReset() {
        return modeReset;
    }

    public boolean isStopped() {
        return stopped;
    }

    public int getIndex() {
        return index;
    }

    public long getRemaining() {
        return remaining;
    }
}
