package com.weltetia.app.reader.router.command.local;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Handles a book whose file failed: deletes the file and resets its download info so it downloads again.
 */
public class AddLocalBookRequest extends RouterEvent {
    private JDBook book;

    public AddLocalBookRequest(JDBook book) {
        this.book = book;
    }

    public JDBook getBook() {
        return book;
    }

    @Override
    public String getTag() {
        return "/main/todoHandleEbookFileExceptionEvent";
    }

    public static abstract class Callback extends RouterCallBack<Boolean> {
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
