package com.weltetia.app.reader.tools.event;

/**
 * A "my books" list reloads (type: 1 publish, 2 net novel, ...).
 */
public class RefreshBooksEvent {
    private int type;
    private int comeFrom;

    public RefreshBooksEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getComeFrom() {
        return comeFrom;
    }
}
