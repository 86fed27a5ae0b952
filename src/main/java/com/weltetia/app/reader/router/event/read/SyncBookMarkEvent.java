/*
 * Routes a bookmark id under "/main/SyncBookMarkEvent". The nested ResultObserver is bound to a
 * LifecycleOwner and receives a JDBookMark as the result.
 */
package com.weltetia.app.reader.router.event.read;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class SyncBookMarkEvent extends RouterEvent {
    /**
     * A long id, fixed at construction and read back only through getMarkId.
     */
    private long markId;

    public SyncBookMarkEvent(long markId){
        this.markId = markId;
    }

    public long getMarkId() {
        return markId;
    }

    @Override
    public String getTag() {
        return "/main/SyncBookMarkEvent";
    }

    public static abstract class ResultObserver extends RouterCallBack<JDBookMark> {

        public ResultObserver(LifecycleOwner lifecycleOwner) {
            super(lifecycleOwner);
        }
    }
}
