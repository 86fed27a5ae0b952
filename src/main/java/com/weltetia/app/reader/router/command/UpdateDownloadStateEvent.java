/*
 * Router event carrying a book id and an int state, both fixed at construction, with a Boolean
 * reply. It declares five abstract callback types with that reply type. Request2 takes an
 * Application or a LifecycleOwner. Callback, CallBack, UpdateCallback and
 * UpdateDownloadStateCallback each take an Application, a LifecycleOwner or another RouterCallBack
 * and forward it to RouterCallBack unchanged.
 */
package com.weltetia.app.reader.router.command;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class UpdateDownloadStateEvent extends RouterEvent {

    private long ebookId;
    private int state;

    public UpdateDownloadStateEvent(long ebookId, int state) {
        this.ebookId = ebookId;
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public long getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/main/UpdateDownloadStateEvent";
    }

    public static abstract class Request2 extends RouterCallBack<Boolean> {
        public Request2(Application app) {
            super(app);
        }

        public Request2(LifecycleOwner owner) {
            super(owner);
        }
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

    /**
     * Differs from Callback only in the case of its name. The two are distinct types, so a method
     * declared to take one will not accept the other.
     */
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

    /**
     * UpdateCallback and UpdateDownloadStateCallback repeat Callback's constructors exactly;
     * choose by the type the receiving code declares.
     */
    public static abstract class UpdateCallback extends RouterCallBack<Boolean> {
        public UpdateCallback(Application app) {
            super(app);
        }

        public UpdateCallback(LifecycleOwner owner) {
            super(owner);
        }

        public UpdateCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }

    public static abstract class UpdateDownloadStateCallback extends RouterCallBack<Boolean> {
        public UpdateDownloadStateCallback(Application app) {
            super(app);
        }

        public UpdateDownloadStateCallback(LifecycleOwner owner) {
            super(owner);
        }

        public UpdateDownloadStateCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
