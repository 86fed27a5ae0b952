/*
 * Event routed under "/main/BookUpdateRemindEvent" that carries a type and an ebook id, plus a
 * remind flag that starts false and can be changed after construction. Two nested abstract
 * callbacks both deliver a Boolean result. ResultObserver binds only to a LifecycleOwner, while
 * Callback can also bind to an Application or to another RouterCallBack.
 */
package com.weltetia.app.reader.router.event.read;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BookUpdateRemindEvent extends RouterEvent {
    /**
     * The 0 initialiser is always replaced, because the only constructor assigns type.
     */
    private int type = 0;
    private boolean remind = false;
    private String ebookId;

    /**
     * Remind is the only field that can change after the event is built.
     */
    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public boolean getRemind() {
        return remind;
    }

    public BookUpdateRemindEvent(int type, String ebookId) {
        this.type = type;
        this.ebookId = ebookId;
    }

    public String getEbookId() {
        return ebookId;
    }

    /**
     * With SOURCE retention the annotation is dropped from compiled classes and has no effect at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Action {
    }

    public int getType() {
        return this.type;
    }

    @Override
    public String getTag() {
        return "/main/BookUpdateRemindEvent";
    }

    public static abstract class ResultObserver extends RouterCallBack<Boolean> {

        public ResultObserver(LifecycleOwner lifecycleOwner) {
            super(lifecycleOwner);
        }

    }

    public static abstract class Callback extends RouterCallBack<Boolean> {
        public Callback(Application app) {
            super(app);
        }

        public Callback(LifecycleOwner owner) {
            super(owner);
        }

        /**
         * Builds on an existing callback of any result type.
         */
        public Callback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
