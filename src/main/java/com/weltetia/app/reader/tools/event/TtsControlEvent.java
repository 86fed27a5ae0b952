package com.weltetia.app.reader.tools.event;

/**
 * Read-aloud state: finished/stopped, or the reading index and remaining time.
 */
public class TtsControlEvent {
    private boolean finished;
    private boolean stopped;
    private int index;
    private long remaining;

    public TtsControlEvent(boolean finished, boolean stopped) {
        this.finished = finished;
        this.stopped = stopped;
    }

    public TtsControlEvent(int index, long remaining) {
        this.index = index;
        this.remaining = remaining;
    }

    public boolean isFinished() {
        return finished;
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
