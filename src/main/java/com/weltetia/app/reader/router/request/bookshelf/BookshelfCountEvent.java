package com.weltetia.app.reader.router.request.bookshelf;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Counts the books on the shelf of a user (the current one when no user is given).
 */
public class BookshelfCountEvent extends RouterEvent {
    private String userId;

    public BookshelfCountEvent() {
    }

    public BookshelfCountEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String getTag() {
        return "/main/GetBookshelfCountDataEvent";
    }

    public static abstract class BookshelfCountCallBack extends RouterCallBack<Long> {
        public BookshelfCountCallBack(Application app) {
            super(app);
        }

        public BookshelfCountCallBack(LifecycleOwner owner) {
            super(owner);
        }

        public BookshelfCountCallBack(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }

    public static abstract class BookshelfCountCallback extends RouterCallBack<Long> {
        public BookshelfCountCallback(Application app) {
            super(app);
        }

        public BookshelfCountCallback(LifecycleOwner owner) {
            super(owner);
        }

        public BookshelfCountCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
