package com.weltetia.app.reader.tools.event;

/**
 * The audiobook play state (0 stop, 1 play, 2 pause, 3 complete).
 */
public class PlayStatusEvent {
    private int status;

    public PlayStatusEvent(int status) {
        this.status = status;
    }

}
