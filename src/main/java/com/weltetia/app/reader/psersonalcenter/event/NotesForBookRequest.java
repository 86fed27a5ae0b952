package com.weltetia.app.reader.psersonalcenter.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotesListForBooksResultEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * One page of the books that have notes.
 */
public class NotesForBookRequest extends RouterEvent {
    private final int pageNo;
    private final int pageSize;

    public NotesForBookRequest(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    @Override
    public String getTag() {
        return "/personalcenter/getNotesListForBooks";
    }

    public abstract static class NotesCallback extends RouterCallBack<PersonalCenterNotesListForBooksResultEntity.DataBean> {
        public NotesCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
