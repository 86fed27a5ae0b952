package com.weltetia.app.reader.router.event.notebook;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Checks whether the user has any notebook; the callback receives the answer.
 */
public class CheckNoteBooksCountEvent extends RouterEvent {
    @Override
    public String getTag() {
        return "/notebook/checkNoteBooksCount";
    }

    public static abstract class CheckCallback extends RouterCallBack<Boolean> {
        public CheckCallback(Application app) {
            super(app);
        }

        public CheckCallback(LifecycleOwner owner) {
            super(owner);
        }

        public CheckCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
