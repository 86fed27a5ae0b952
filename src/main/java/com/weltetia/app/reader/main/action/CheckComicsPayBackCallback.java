/*
 * Comics version of the chapter pay-back check: parses a ComicsChapterJson. When the result code
 * is 0, the buy type is 2 and the last chapter is neither bought nor a trial, it schedules
 * deletion of the local book.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.read.comics.model.ComicsChapterJson;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.List;

import okhttp3.Headers;

class CheckComicsPayBackCallback extends ParamCallback {
    final CheckBookPayBackAction action;
    final JDBook book;

    CheckComicsPayBackCallback(CheckBookPayBackAction checkBookPayBackAction, JDBook jDBook) {
        this.action = checkBookPayBackAction;
        this.book = jDBook;
    }

    @Override
    public void onSuccess(int i, Headers headers, String str) {
        if (!TextUtils.isEmpty(str)) {
            ComicsChapterJson comicsChapterJson = JsonUtils.fromJson(str, ComicsChapterJson.class);
            if (comicsChapterJson != null && comicsChapterJson.getResultCode() == 0 && comicsChapterJson.getData() != null && comicsChapterJson.getData().getBuyType() == 2) {
                List<ComicsChapterJson.ComicChapterInfo> comicChapterInfo = comicsChapterJson.getData().getComicChapterInfo();
                // Only the final entry is inspected, so earlier unbought chapters never trigger
                // deletion on their own. A null or empty list leaves the book untouched.
                if (comicChapterInfo != null && comicChapterInfo.size() > 0) {
                    ComicsChapterJson.ComicChapterInfo comicChapterInfo2 = comicChapterInfo.get(comicChapterInfo.size() - 1);
                    if (!comicChapterInfo2.isBuy() && !comicChapterInfo2.isTry()) {
                        Router.execute2(new CheckComicsPayBackRunnable(this));
                    }
                }
            }
        }
    }

    /**
     * Network failures are ignored, so the local copy is kept.
     */
    @Override
    public void onFailure(int i, Headers headers, Throwable th) {
    }
}
