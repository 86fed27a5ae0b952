/*
 * Carries a book id, start chapter and chapter count to NetnovelCommitPayAction, and its callback
 * type receives a NetnovelPayDoneEntity.
 */
package com.jd.app.reader.pay.pay.event;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.entity.NetnovelPayDoneEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class NetnovelCommitPayEvent extends RouterEvent {

    private long ebookId;
    private String startChapterId;
    private int chapterCount;

    /**
     * Arguments go in the order book, chapter, count; the auto-buy flow passes a count of 1.
     */
    public NetnovelCommitPayEvent(long ebookId, String startChapterId, int chapterCount) {
        this.ebookId = ebookId;
        this.chapterCount = chapterCount;
        this.startChapterId = startChapterId;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    /**
     * A null value here makes the action return without a request.
     */
    public String getStartChapterId() {
        return startChapterId;
    }

    public long getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/pay/NetnovelCommitPayEvent";
    }

    /**
     * The two constructors bind the callback either to an Application, as the auto-buy flow does,
     * or to a LifecycleOwner.
     */
    public abstract static class NetnovelCommitPayEventCallback extends RouterCallBack<NetnovelPayDoneEntity> {
        public NetnovelCommitPayEventCallback(Application application) {
            super(application);
        }

        public NetnovelCommitPayEventCallback(LifecycleOwner owner) {
            super(owner);
        }
    }

}
