package com.weltetia.app.reader.router.action.book;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Asks for the share content of a book, by server book id or by a JDBook.
 */
public class BookShareRequest extends RouterEvent {
    public BookShareRequest(Long bookId) {
        this.bookId = bookId;
    }

    public BookShareRequest(JDBook book) {
        this.book = book;
    }

    public Long bookId;
    public JDBook book;
    private String description;
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    /** The book's introduction, used as the share description. */
    public void setInfo(String description) {
        this.description = description;
    }

    @Override
    public String getTag() {
        return "/main/ShareBookEvent";
    }

    public static abstract class Callback extends RouterCallBack<Object> {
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

    public static abstract class ResultObserver extends RouterCallBack<Object> {
        public ResultObserver(Application app) {
            super(app);
        }

        public ResultObserver(LifecycleOwner owner) {
            super(owner);
        }

        public ResultObserver(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }

    public static abstract class BookShareCallback extends RouterCallBack<Object> {
        public BookShareCallback(Application app) {
            super(app);
        }

        public BookShareCallback(LifecycleOwner owner) {
            super(owner);
        }

        public BookShareCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }

    public static abstract class ShareRequestCallback extends RouterCallBack<Object> {
        public ShareRequestCallback(Application app) {
            super(app);
        }

        public ShareRequestCallback(LifecycleOwner owner) {
            super(owner);
        }

        public ShareRequestCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
