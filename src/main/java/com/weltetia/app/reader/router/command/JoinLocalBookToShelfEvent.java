/*
 * Router event carrying a JDBook together with a path string, both stored as given, with a Boolean
 * reply. Request2 is built only from a LifecycleOwner. CallBack accepts an Application, a
 * LifecycleOwner or another RouterCallBack.
 */
package com.weltetia.app.reader.router.command;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class JoinLocalBookToShelfEvent extends RouterEvent {
    private JDBook book;
    private String path;

    /**
     * Neither argument is checked, so a null book or path reaches the handler as null.
     */
    public JoinLocalBookToShelfEvent(JDBook book, String path) {
        this.book = book;
        this.path = path;
    }

    public JDBook getBook() {
        return book;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String getTag() {
        return "/bookshelf/JoinLocalBookToShelfEvent";
    }

    public static abstract class Request2 extends RouterCallBack<Boolean> {
        public Request2(LifecycleOwner owner) {
            super(owner);
        }
    }

    public static abstract class CallBack extends RouterCallBack<Boolean> {
        public CallBack(Application app) {
            super(app);
        }

        public CallBack(LifecycleOwner owner) {
            super(owner);
        }

        public CallBack(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
