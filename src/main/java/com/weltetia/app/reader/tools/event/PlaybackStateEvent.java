package com.weltetia.app.reader.tools.event;

/**
 * Read-aloud playback was paused (or reset).
 */
public class PlaybackStateEvent {
    private boolean modeReset;

    public PlaybackStateEvent() {
    }

    public PlaybackStateEvent(boolean modeReset) {
        this.modeReset = modeReset;
    }

    public boolean isModeReset() {
        return modeReset;
    }
}
