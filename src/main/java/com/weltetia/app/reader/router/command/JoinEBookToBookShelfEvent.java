/*
 * Router event carrying one book id, with a Boolean reply. Request2 accepts an Application or a
 * LifecycleOwner, and Callback also accepts another RouterCallBack. Every constructor forwards its
 * argument to RouterCallBack unchanged.
 */
package com.weltetia.app.reader.router.command;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class JoinEBookToBookShelfEvent extends RouterEvent {
    private long ebookId;

    public JoinEBookToBookShelfEvent(long ebookId) {
        this.ebookId = ebookId;
    }

    public long getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/bookshelf/JoinEBookToBookShelfEvent";
    }

    public static abstract class Request2 extends RouterCallBack<Boolean> {
        public Request2(Application app) {
            super(app);
        }

        public Request2(LifecycleOwner owner) {
            super(owner);
        }
    }

    /**
     * Only Callback can be built from an existing RouterCallBack; Request2 has no such
     * constructor.
     */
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
