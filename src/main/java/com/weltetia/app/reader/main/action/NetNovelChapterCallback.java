/*
 * Handles the response to a net novel chapter request. On success it passes the headers, the
 * request's tm parameter and the body to a ServerTimeSyncRunnable run through Router.execute2.
 * That runnable records the server time and then has the owning action process the chapter
 * content. On failure, one chapter from the map is marked as failed.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.router.event.main.DownLoadNetNovelEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.network.ParamCallback;

import java.util.Map;

import okhttp3.Headers;

class NetNovelChapterCallback extends ParamCallback {
    final DownLoadNetNovelAction owner;
    final JDBook book;
    final BookRepository bookDao;
    /**
     * Chapters requested in this call, keyed by chapter id, as built by DownLoadNetNovelCallback.
     */
    final Map chapterMap;
    final DownLoadNetNovelEvent router;

    NetNovelChapterCallback(DownLoadNetNovelAction downLoadNetNovelAction, DownLoadNetNovelEvent event, BookRepository bookDao, JDBook book, Map map) {
        this.owner = downLoadNetNovelAction;
        this.router = event;
        this.bookDao = bookDao;
        this.book = book;
        this.chapterMap = map;
    }

    @Override
    public void onFailure(int code, Headers headers, Throwable throwable) {
        // Only the first element of the values array is marked failed; when the map holds several
        // chapters, HashMap iteration order picks which one.
        NetNovelChapter[] chapterArr = new NetNovelChapter[this.chapterMap.size()];
        this.chapterMap.values().toArray(chapterArr);
        this.owner.markChapterFailed(this.router, this.book, chapterArr[0]);
    }

    @Override
    public void onSuccess(int code, Headers headers, String body) {
        // tm is read from the request parameters here, on the callback's thread, and carried into
        // the runnable.
        Router.execute2(new ServerTimeSyncRunnable(this, headers, getRequestParam().get("tm"), body));
    }
}
