package com.weltetia.app.reader.tools.event;

/**
 * The campus sign-in state changed; the personal centre reloads.
 */
public class ReloadEventP {
    private int type;

    public ReloadEventP(int type) {
        this.type = type;
    }

}
