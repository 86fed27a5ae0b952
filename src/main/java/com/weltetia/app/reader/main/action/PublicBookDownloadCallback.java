/*
 * Receives the chapter listing of a public book and starts its chapter downloads. A transport
 * failure reports code 600 and an empty body reports code 603 to the event's callback, each with a
 * fixed message. Otherwise the owning action parses the body into a chapter list using the book
 * id, the download option and the URL array. The list goes to downloadChapters, and a non-empty
 * list causes the body to be cached.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.read.engine.reader.chapter.NovelEpubWriter;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.event.main.DownloadPublicBookEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import java.util.LinkedList;

import okhttp3.Headers;

class PublicBookDownloadCallback extends ParamCallback {
    final DownLoadPublicBookAction owner;
    final JDBook book;
    final DownloadPublicBookEvent router;
    final String[] urls;

    PublicBookDownloadCallback(final DownLoadPublicBookAction downLoadPublicBookAction, final DownloadPublicBookEvent event, final JDBook book, final String[] array) {
        this.owner = downLoadPublicBookAction;
        this.router = event;
        this.book = book;
        this.urls = array;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        this.owner.onRouterFail(this.router.getCallBack(), 600, "\u7f51\u7edc\u5f02\u5e38");
    }

    @Override
    public void onSuccess(final int statusCode, final Headers headers, final String s) {
        if (TextUtils.isEmpty(s)) {
            this.owner.onRouterFail(this.router.getCallBack(), 603, "\u4e0b\u884c\u89e3\u6790\u5f02\u5e38");
            return;
        }
        final LinkedList list = this.owner.parseChapterList(this.book.getBookId(), this.router.getDownloadOption(), this.urls, s);
        // downloadChapters is called even when the parsed list is empty; only the caching below
        // depends on the size.
        this.owner.downloadChapters(this.router, list, this.book, this.urls);
        // Cache the catalogue response for three minutes
        if (list.size() > 0) {
            // The key is the catalogue file name derived from the book id, the same key builder
            // NetNovelCatalogCallback uses.
            CacheHelper.putStringWithLiveTime(NovelEpubWriter.catalogFileName(String.valueOf(this.book.getBookId())), s, 180000L);
        }
    }
}
