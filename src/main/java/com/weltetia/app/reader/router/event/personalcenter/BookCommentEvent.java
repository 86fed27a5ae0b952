/*
 * Router event asking for one page of book reviews by page number and page size. Its result, a
 * PersonCenterBookCommentEntity.DataBean, is delivered to a BookCommentCallback subclass bound to
 * a LifecycleOwner.
 */
package com.weltetia.app.reader.router.event.personalcenter;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.personalcenter.PersonCenterBookCommentEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * 获取书评列表事件
 */
public class BookCommentEvent extends RouterEvent {
    /**
     * Both values are stored exactly as passed to the constructor; this class does not check their
     * range.
     */
    private int pageNo, pageSize;

    public BookCommentEvent(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public String getTag() {
        return "/personalcenter/PersonalCenterBookcommentEvent";
    }

    /**
     * 个人中心书评数据的回调
     */
    public static abstract class BookCommentCallback extends
            RouterCallBack<PersonCenterBookCommentEntity.DataBean> {
        /**
         * @param owner LifecycleOwner
         */
        public BookCommentCallback(LifecycleOwner owner) {
            // Only forwards the owner to RouterCallBack; the callback adds no state of its own.
            super(owner);
        }
    }
}
