package com.weltetia.app.reader.router.command;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Sets the download state of one ebook.
 */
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

    /**
     * The callback can be bound to the Application or to a lifecycle owner. Both forms receive a
     * Boolean.
     */
    public static abstract class Request2 extends RouterCallBack<Boolean> {
        public Request2(Application app) {
            super(app);
        }

        public Request2(LifecycleOwner owner) {
            super(owner);
        }
    }
}
