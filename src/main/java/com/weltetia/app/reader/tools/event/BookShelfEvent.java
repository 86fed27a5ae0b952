package com.weltetia.app.reader.tools.event;

/**
 * Books were removed from the shelf.
 */
public class BookShelfEvent {
    private Object[] ids;

    public BookShelfEvent(Object[] ids) {
        this.ids = ids;
    }

    public Object[] getIds() {
        return ids;
    }
}
