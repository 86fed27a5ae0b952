package com.weltetia.app.reader.router.event.main;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;
import java.util.List;

/**
 * Loads the chapter catalogue of a web novel, cached or from the network.
 */
public class NetNovelCatalogEvent extends RouterEvent {
    private Long bookId;
    private boolean needDownload;
    private boolean fromItem;

    public NetNovelCatalogEvent(Long bookId, boolean needDownload) {
        this.bookId = bookId;
        this.needDownload = needDownload;
    }

    public Long getBookId() {
        return bookId;
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    public boolean isFromItem() {
        return fromItem;
    }

    /** A forced refresh fetches the catalogue from the network. */
    public void setForceRefresh(boolean forceRefresh) {
        this.needDownload = forceRefresh;
    }

    @Override
    public String getTag() {
        return "/main/GetNetNovelCatalogEvent";
    }

    public static abstract class NetChapterCallback extends RouterCallBack<List<NetNovelChapter>> {
        public NetChapterCallback(Application app) {
            super(app);
        }

        public NetChapterCallback(LifecycleOwner owner) {
            super(owner);
        }

        public NetChapterCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
