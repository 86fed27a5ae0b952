/*
 * Runnable run via Router.execute2 for a chapter response. It stores the server time from the
 * response's Date header under SpKey.CURRENT_NOW_TIME. It then hands the request's tm value, the
 * body and the callback's router, repository, book and chapter map to the download action's
 * handleChapterResponse.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.util.Date;

import okhttp3.Headers;

class ServerTimeSyncRunnable implements Runnable {
    final NetNovelChapterCallback owner;
    final Headers headers;
    final String requestTime;
    final String body;

    ServerTimeSyncRunnable(NetNovelChapterCallback netNovelChapterCallback, Headers headers, String requestTime, String body) {
        this.owner = netNovelChapterCallback;
        this.headers = headers;
        this.requestTime = requestTime;
        this.body = body;
    }

    @Override
    public void run() {
        Headers responseHeaders = this.headers;
        if (responseHeaders != null) {
            // Store the server time taken from the response's Date header
            try {
                Date date = responseHeaders.getDate("Date");
                if (date != null) {
                    SpUtils.putLong(this.owner.owner.app, SpKey.CURRENT_NOW_TIME, date.getTime());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NetNovelChapterCallback netNovelChapterCallback = this.owner;
        // handleChapterResponse runs only after the server time has been stored.
        netNovelChapterCallback.owner.handleChapterResponse(netNovelChapterCallback.router, netNovelChapterCallback.bookDao, netNovelChapterCallback.book, this.requestTime, this.body, netNovelChapterCallback.chapterMap);
    }
}
