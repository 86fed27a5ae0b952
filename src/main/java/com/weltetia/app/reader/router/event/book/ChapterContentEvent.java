package com.weltetia.app.reader.router.event.book;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.event.main.DownloadPublicBookEvent;
import java.util.Map;

/**
 * Downloads chapters of a published book for the reader (same job as DownloadPublicBookEvent).
 */
public class ChapterContentEvent extends DownloadPublicBookEvent {
    public ChapterContentEvent(long bookId, boolean checkNetwork, String... chapterIds) {
        super(bookId, chapterIds);
        setRefreshCatalog(checkNetwork);
    }

    private boolean exists;
    
    public void setExists(boolean exists) {
        this.exists = exists;
    }

    @Override
    public String getTag() {
        return "/main/DownLoadPublicBookEvent";
    }

    public static abstract class Callback extends RouterCallBack<Map<String, String>> {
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
