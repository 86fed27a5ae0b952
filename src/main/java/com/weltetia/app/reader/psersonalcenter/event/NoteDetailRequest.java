package com.weltetia.app.reader.psersonalcenter.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNoteDetailResultEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * The detail of one note.
 */
public class NoteDetailRequest extends RouterEvent {
    private final long noteId;

    public NoteDetailRequest(long noteId) {
        this.noteId = noteId;
    }

    public long getNoteId() {
        return noteId;
    }

    @Override
    public String getTag() {
        return "/personalcenter/getNotesDetail";
    }

    public abstract static class DetailCallback extends RouterCallBack<PersonalCenterNoteDetailResultEntity.DataBean> {
        public DetailCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
