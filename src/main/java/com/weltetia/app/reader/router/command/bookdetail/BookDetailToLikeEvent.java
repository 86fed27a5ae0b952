/*
 * Router event carrying a comment id and a user id, with replies typed as
 * BookDetailCommentLikeResult.DataBean. Request2 takes a LifecycleOwner. Callback accepts an
 * Application, a LifecycleOwner or another RouterCallBack.
 */
package com.weltetia.app.reader.router.command.bookdetail;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.bookdetail.BookDetailCommentLikeResult;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class BookDetailToLikeEvent extends RouterEvent {

    private long commentId;
    private long userId;

    public BookDetailToLikeEvent(long commentId, long userId) {
        this.commentId = commentId;
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public String getTag() {
        return "/bookdetail/BookDetailToLikeEvent";
    }

    public static abstract class Request2 extends RouterCallBack<BookDetailCommentLikeResult.DataBean>{
        public Request2(LifecycleOwner owner) {
            super(owner);
        }
    }

    /**
     * Each constructor forwards its argument unchanged to RouterCallBack. Callback is the only
     * type in this event that can be built from an Application or an existing callback.
     */
    public static abstract class Callback extends RouterCallBack<BookDetailCommentLikeResult.DataBean> {
        public Callback(Application app) {
            super(app);
        }

        public Callback(LifecycleOwner owner) {
            super(owner);
        }

        public Callback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
