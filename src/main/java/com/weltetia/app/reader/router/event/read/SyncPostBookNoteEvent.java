/*
 * Routes one long note id under "/main/SyncPostBookNoteEvent", where the id is fixed at
 * construction and has no setter.
 */
package com.weltetia.app.reader.router.event.read;

import com.weltetia.app.reader.router.data.RouterEvent;

public class SyncPostBookNoteEvent extends RouterEvent {

    private long noteId;

    public SyncPostBookNoteEvent(long noteId) {
        this.noteId = noteId;
    }

    public long getNoteId() {
        return noteId;
    }

    @Override
    public String getTag() {
        return "/main/SyncPostBookNoteEvent";
    }


}
