/*
 * Router event that carries one book id and expects a single JDBook in reply. Three callback types
 * share that reply type. Request2 takes only a LifecycleOwner. CallBack and GetJDBookCallBack each
 * accept an Application, a LifecycleOwner or another RouterCallBack and pass it straight to
 * RouterCallBack.
 */
package com.weltetia.app.reader.router.command;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class GetJDBookEvent extends RouterEvent {

    private long ebookId;

    public GetJDBookEvent(long ebookId) {
        this.ebookId = ebookId;
    }

    public long getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/main/GetJDBookEvent";
    }

    public static abstract class Request2 extends RouterCallBack<JDBook> {
        public Request2(LifecycleOwner owner) {
            super(owner);
        }
    }

    public static abstract class CallBack extends RouterCallBack<JDBook> {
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

    /**
     * Has the same constructors and reply type as CallBack, so either one can be subclassed for
     * this event.
     */
    public static abstract class GetJDBookCallBack extends RouterCallBack<JDBook> {
        public GetJDBookCallBack(Application app) {
            super(app);
        }

        public GetJDBookCallBack(LifecycleOwner owner) {
            super(owner);
        }

        public GetJDBookCallBack(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
