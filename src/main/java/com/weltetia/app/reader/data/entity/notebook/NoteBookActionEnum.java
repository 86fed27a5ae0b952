package com.weltetia.app.reader.data.entity.notebook;

/**
 * The sync action of a notebook entry: what still has to be told to the server.
 */
public enum NoteBookActionEnum {
    ACTION_SYNCHRONIZED(0),
    ACTION_ADD(1),
    ACTION_UPDATE(2),
    ACTION_DELETE(3),
    ACTION_NEEDSYNC(4),
    ACTION_DELETE_ON_SERVER(5);

    private final int status;

    NoteBookActionEnum(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
