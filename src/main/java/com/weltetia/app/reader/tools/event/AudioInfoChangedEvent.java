package com.weltetia.app.reader.tools.event;

/**
 * The audiobook player changed state (0 stopped, 1 playing, 2 paused, 3 finished).
 */
public class AudioInfoChangedEvent {
    private int state;

    public AudioInfoChangedEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public int getPlayStatus() {
        return state;
    }
}
