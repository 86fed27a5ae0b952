package com.weltetia.app.reader.router.command.main;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Resets downloads left in a running state by an earlier run.
 */
public class FixErrorDownloadEvent extends RouterEvent {
    @Override
    public String getTag() {
        return "/main/FixErrorDownloadStatus";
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
