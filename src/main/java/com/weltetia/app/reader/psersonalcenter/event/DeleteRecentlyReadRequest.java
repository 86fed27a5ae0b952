package com.weltetia.app.reader.psersonalcenter.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.user.BaseEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Removes one book from the recently read list: ebookId for a store book, documentId for an
 * imported one (the other is 0).
 */
public class DeleteRecentlyReadRequest extends RouterEvent {
    private final long ebookId;
    private final long documentId;

    public DeleteRecentlyReadRequest(long ebookId, long documentId) {
        this.ebookId = ebookId;
        this.documentId = documentId;
    }

    public Long getEbookId() {
        return ebookId;
    }

    public long getDocumentId() {
        return documentId;
    }

    @Override
    public String getTag() {
        return "/personalcenter/RecentlyReadList/delete";
    }

    public abstract static class Callback extends RouterCallBack<BaseEntity> {
        public Callback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
