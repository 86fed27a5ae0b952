package com.weltetia.app.reader.psersonalcenter.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

/**
 * Deletes notes of one book (documentId > 0 for a team document) on the server.
 */
public class DeleteNotesRequest extends RouterEvent {
    private final long ebookId;
    private final long documentId;
    private final List<Long> noteIds;

    public DeleteNotesRequest(long ebookId, long documentId, List<Long> noteIds) {
        this.ebookId = ebookId;
        this.documentId = documentId;
        this.noteIds = noteIds;
    }

    public long getEbookId() {
        return ebookId;
    }

    public long getDocumentId() {
        return documentId;
    }

    public List<Long> getNoteIds() {
        return noteIds;
    }

    @Override
    public String getTag() {
        return "/personalcenter/notesDelete";
    }

    public abstract static class ResultCallback extends RouterCallBack<Object> {
        public ResultCallback(LifecycleOwner owner) {
            super(owner);
        }
    }

    public abstract static class DeleteNotesCallback extends RouterCallBack<Object> {
        public DeleteNotesCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
