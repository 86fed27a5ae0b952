package com.weltetia.app.reader.data.entity.notebook;

/**
 * Where the notebook list was opened from.
 */
public enum NoteBookListFromEnum {
    FROM_BOOK_SHELF(0),
    FROM_ENGINE(1),
    FROM_MINE(2);

    private final int from;

    NoteBookListFromEnum(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }
}
