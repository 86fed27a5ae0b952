package com.weltetia.app.reader.psersonalcenter.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Sets one note private (1) or public (0).
 */
public class NoteAttributeParams extends RouterEvent {
    private final long noteId;
    private final int isPrivate;

    public NoteAttributeParams(long noteId, int isPrivate) {
        this.noteId = noteId;
        this.isPrivate = isPrivate;
    }

    public long getNoteId() {
        return noteId;
    }

    public int getPrivate() {
        return isPrivate;
    }

    @Override
    public String getTag() {
        return "/personalcenter/setNotesAttribute";
    }

    public abstract static class NoteAttributeCallback extends RouterCallBack<Object> {
        public NoteAttributeCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
