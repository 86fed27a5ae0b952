package com.weltetia.app.reader.tools.event;

/**
 * Read-aloud playback was paused, or (finished = true) read-aloud was exited.
 */
public class PlaybackStateEvent {
    private boolean finished;

    public PlaybackStateEvent() {
    }

    public PlaybackStateEvent(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }
}
