/*
 * Router event asking for one page of community comments by index and page size. Its tag equals
 * the route of GetCommunityCommentListAction, whose handler passes TobCommentListResult.DataBean
 * to the callback.
 */
package com.jd.app.reader.tob.recommend.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.tob.TobCommentListResult;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class CommunityCommentListEvent extends RouterEvent {

    private int index;

    private int pageSize;

    /**
     * Both values are sent unchanged as string headers, and no range check happens here.
     */
    public CommunityCommentListEvent(int index, int pageSize) {
        this.index = index;
        this.pageSize = pageSize;
    }

    public int getIndex() {
        return index;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public String getTag() {
        return "/tob/GetCommunityCommentListEvent";
    }

    public static abstract class CommunityCommentListCallback extends RouterCallBack<TobCommentListResult.DataBean> {

        public CommunityCommentListCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
