package com.weltetia.app.reader.data.entity.notebook;

/**
 * Whether a notebook entry is being sent to the server right now.
 */
public enum NoteBookStatusEnum {
    STATUS_NO_SYNCHRONIZE(0),
    STATUS_SYNCHRONIZING(1);

    private final int status;

    NoteBookStatusEnum(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
