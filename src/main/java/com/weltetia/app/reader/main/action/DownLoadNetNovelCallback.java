/*
 * Receives a net novel's chapter catalogue and starts downloading the requested chapters.
 * onSuccess may first write chapter metadata through the owning action. It then picks chapters by
 * the requested ids, or only the first chapter when none were given. With a network connection it
 * starts the download; offline it marks one chosen chapter as failed. An empty catalogue or a
 * fetch failure is reported to the event's callback with code -1.
 */
package com.weltetia.app.reader.main.action;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.router.event.main.DownLoadNetNovelEvent;
import com.weltetia.app.reader.router.event.main.NetNovelCatalogEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DownLoadNetNovelCallback extends NetNovelCatalogEvent.NetChapterCallback {
    final DownLoadNetNovelAction owner;
    final BookRepository bookDao;
    final JDBook book;
    final boolean downloadAll;
    final String[] chapterIds;
    final DownLoadNetNovelEvent router;
    final boolean wifiOnly;

    DownLoadNetNovelCallback(DownLoadNetNovelAction owner, Application app, boolean downloadAll, JDBook book, boolean wifiOnly, String[] chapterIds, DownLoadNetNovelEvent event, BookRepository bookDao) {
        super(app);
        this.owner = owner;
        this.downloadAll = downloadAll;
        this.book = book;
        this.wifiOnly = wifiOnly;
        this.chapterIds = chapterIds;
        this.router = event;
        this.bookDao = bookDao;
    }

    @Override
    public void onSuccess(List<NetNovelChapter> list) {
        // This flag is only whether the device has any network connection; it decides both the
        // metadata write and whether downloading starts.
        boolean isNeedDownload = NetWorkUtils.isNetworkConnected(this.owner.app);
        // Metadata is written whenever downloadAll is false; with downloadAll true, it is written
        // only when connected and wifiOnly is set.
        if (!this.downloadAll) {
            this.owner.writeChapterMetadata(this.book, list);
        } else if (isNeedDownload && this.wifiOnly) {
            this.owner.writeChapterMetadata(this.book, list);
        }
        if (!CollectionUtils.isEmptyCollection(list)) {
            // Raw map from chapter id to NetNovelChapter, handed on to the download or failure
            // step.
            Map map = new HashMap();
            // Without requested chapter ids only the first chapter is used
            if (this.chapterIds == null || this.chapterIds.length == 0) {
                NetNovelChapter firstChapter = list.get(0);
                map.put(firstChapter.getChapterId(), firstChapter);
            } else {
                // mapChaptersById picks the entries of the list that match the requested ids.
                map = this.owner.mapChaptersById(list, this.chapterIds);
            }
            if (isNeedDownload) {
                this.owner.startChapterDownload(this.router, this.bookDao, this.book, map);
                return;
            }
            // Offline, the map's values are copied to an array and only its first element goes to
            // markChapterFailed; when several chapters were requested, HashMap order decides which
            // one that is.
            NetNovelChapter[] chapterArr = new NetNovelChapter[map.size()];
            map.values().toArray(chapterArr);
            this.owner.markChapterFailed(this.router, this.book, chapterArr[0]);
            return;
        }
        // Reached when the catalogue list is null or empty; a fixed message is sent with code -1.
        this.owner.onRouterFail(this.router.getCallBack(), -1, "\u7ae0\u8282\u4e3a\u7a7a");
    }

    @Override
    public void onFail(int code, String message) {
        // The fetch failure's own message is forwarded unchanged with code -1.
        this.owner.onRouterFail(this.router.getCallBack(), -1, message);
    }
}
