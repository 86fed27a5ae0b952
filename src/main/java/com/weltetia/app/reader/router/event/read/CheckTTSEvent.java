package com.weltetia.app.reader.router.event.read;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.jd.read.engine.entity.ReaderPermission;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Checks whether read-aloud is allowed for a book.
 */
public class CheckTTSEvent extends RouterEvent {
    private String bookId;

    public CheckTTSEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }

    @Override
    public String getTag() {
        return "/main/CheckTTSEvent";
    }

    public static abstract class ResultObserver extends RouterCallBack<ReaderPermission> {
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
