package com.weltetia.app.reader.router.event.book;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;
import java.io.File;
import java.util.List;

/**
 * Adds local book files to the shelf; the callback receives the new rows' ids.
 */
public class BookIdListRequest extends RouterEvent {
    private boolean refresh;
    private File[] files;

    public BookIdListRequest(File[] files) {
        this.files = files;
    }

    public BookIdListRequest(boolean refresh, File[] files) {
        this.refresh = refresh;
        this.files = files;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public File[] getFiles() {
        return files;
    }

    @Override
    public String getTag() {
        return "/main/LocalFileAddBookEvent";
    }

    public static abstract class BookIdListCallback extends RouterCallBack<List<Long>> {
        public BookIdListCallback(Application app) {
            super(app);
        }

        public BookIdListCallback(LifecycleOwner owner) {
            super(owner);
        }

        public BookIdListCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
