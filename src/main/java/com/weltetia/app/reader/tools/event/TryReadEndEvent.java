package com.weltetia.app.reader.tools.event;

/**
 * The trial part of an audiobook ended.
 */
public class TryReadEndEvent {
    private boolean end;

    public TryReadEndEvent(boolean end) {
        this.end = end;
    }

}
