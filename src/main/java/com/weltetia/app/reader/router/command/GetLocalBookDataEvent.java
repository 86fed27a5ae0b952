/*
 * Router event with no constructor arguments whose replies are typed as a list of JDBook. Request2
 * is built from a LifecycleOwner only. CallBack accepts an Application, a LifecycleOwner or
 * another RouterCallBack.
 */
package com.weltetia.app.reader.router.command;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

public class GetLocalBookDataEvent extends RouterEvent {

    private long id1 = -1;
    private long id2 = -1;
    private int type = -1;



    @Override
    public String getTag() {
        return "/main/GetLocalBookDataEvent";
    }

    public static abstract class Request2 extends RouterCallBack<List<JDBook>> {
        public Request2(LifecycleOwner owner) {
            super(owner);
        }
    }

    /**
     * Each constructor forwards its argument unchanged to RouterCallBack.
     */
    public static abstract class CallBack extends RouterCallBack<List<JDBook>> {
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
