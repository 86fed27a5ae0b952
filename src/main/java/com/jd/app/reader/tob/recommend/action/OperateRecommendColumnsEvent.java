/*
 * Router event describing one add or remove operation on a recommendation column. The constructor
 * used fixes the mode: the one taking a message builds an add request, and the one taking a column
 * entry id builds a delete request. The action reads isDelete to pick which fields to send.
 */
package com.jd.app.reader.tob.recommend.action;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class OperateRecommendColumnsEvent extends RouterEvent {

    private boolean delete;

    private long ebookId;

    private long columnId;

    private long columnBookId;

    private String sentMsg;

    private String recoSign;

    /**
     * Add mode; both constructors start with two longs, so the third argument's type selects the
     * mode. columnBookId stays 0, and recoSign stays null until setRecoSign is called.
     */
    public OperateRecommendColumnsEvent(long ebookId, long columnId, String sentMsg) {
        this.ebookId = ebookId;
        this.columnId = columnId;
        this.sentMsg = sentMsg;
        this.delete = false;
    }

    /**
     * Delete mode: sentMsg and recoSign stay null, since the delete body does not use them.
     */
    public OperateRecommendColumnsEvent(long ebookId, long columnBookId, long columnId) {
        this.ebookId = ebookId;
        this.columnBookId = columnBookId;
        this.columnId = columnId;
        this.delete = true;
    }

    public void setRecoSign(String recoSign) {
        this.recoSign = recoSign;
    }

    public long getColumnId() {
        return columnId;
    }

    public String getSentMsg() {
        return sentMsg;
    }

    public String getRecoSign() {
        return recoSign;
    }

    public long getEbookId() {
        return ebookId;
    }

    public boolean isDelete() {
        return delete;
    }

    public long getColumnBookId() {
        return columnBookId;
    }

    @Override
    public String getTag() {
        return "/tob/OperateRecommendColumnsEvent";
    }

    public static abstract class OperateRecommendColumnsCallback extends RouterCallBack<Void> {

        public OperateRecommendColumnsCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
