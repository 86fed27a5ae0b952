package com.weltetia.app.reader.tools.event;

/**
 * New messages wait (red point on the personal tab).
 */
public class RedPointEvent {
    private boolean show;

    public RedPointEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
