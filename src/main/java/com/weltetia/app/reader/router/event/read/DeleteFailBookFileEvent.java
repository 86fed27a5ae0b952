/*
 * Routes a single file path under "/main/DeleteFailBookFileEvent". It is paired with a
 * Boolean-result observer that binds to the Application rather than to a LifecycleOwner.
 */
package com.weltetia.app.reader.router.event.read;

import android.app.Application;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class DeleteFailBookFileEvent extends RouterEvent {
    /**
     * Set once by the constructor, with no setter.
     */
    private String filePath;

    public DeleteFailBookFileEvent(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getTag() {
        return "/main/DeleteFailBookFileEvent";
    }

    public static abstract class ResultObserver extends RouterCallBack<Boolean> {

        public ResultObserver(Application application) {
            super(application);
        }
    }
}
