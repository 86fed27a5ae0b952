package com.weltetia.app.reader.router.event.book;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Checks whether a published book (or one chapter) can be downloaded; the callback receives the answer.
 */
public class BookInfoRequest extends RouterEvent {
    private Long bookId;
    private String chapterId;

    public BookInfoRequest(Long bookId) {
        this.bookId = bookId;
    }

    public BookInfoRequest(Long bookId, String chapterId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    public Long getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    @Override
    public String getTag() {
        return "/main/CheckPublicBookEvent";
    }

    public static abstract class BookInfoCallback extends RouterCallBack<Boolean> {
        public BookInfoCallback(Application app) {
            super(app);
        }

        public BookInfoCallback(LifecycleOwner owner) {
            super(owner);
        }

        public BookInfoCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }

    public static abstract class ResultObserver extends RouterCallBack<Boolean> {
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
}
