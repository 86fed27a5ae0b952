package com.weltetia.app.reader.psersonalcenter.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotesListResultEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * The notes of one book (ebookId, or documentId for a team document).
 */
public class NotesListRequest extends RouterEvent {
    private final int page;
    private final int pageSize;
    private final long ebookId;
    private final long documentId;
    private final int sortMode;

    public NotesListRequest(int page, int pageSize, long ebookId, long documentId, int sortMode) {
        this.page = page;
        this.pageSize = pageSize;
        this.ebookId = ebookId;
        this.documentId = documentId;
        this.sortMode = sortMode;
    }

    public long getEbookId() {
        return ebookId;
    }

    public long getDocumentId() {
        return documentId;
    }

    @Override
    public String getTag() {
        return "/personalcenter/getNotesList";
    }

    public abstract static class ResultCallback extends RouterCallBack<PersonalCenterNotesListResultEntity.DataBean> {
        public ResultCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
