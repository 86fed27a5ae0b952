/*
 * Handles the result of a map-returning request made while opening a book. It first reports full
 * progress to the router callback. An empty map then fails the open with a network error toast,
 * while a non-empty map is handed, with this callback, to a BookmarkUpdateTask run through Router.
 * The fields carry the chapter id, book, repository and extras for that task, and the
 * OpenBookAction supplies the application plus the progress and failure reporting.
 */
package com.weltetia.app.reader.main.action;

import android.app.Application;
import android.os.Bundle;

import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.main.R;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.event.main.openbook.MapCallback;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.Map;

class FetchBookCallback extends MapCallback {
    final String chapterId;
    final JDBook book;
    final BookRepository bookDao;
    final Bundle extras;

    final OpenBookAction action;
    final RouterCallBack routerCallback;

    FetchBookCallback(OpenBookAction action, Application app, RouterCallBack callback, String chapterId, JDBook book, BookRepository bookDao, Bundle extras) {
        super(app);
        this.action = action;
        this.routerCallback = callback;

        this.chapterId = chapterId;
        this.book = book;
        this.bookDao = bookDao;
        this.extras = extras;
    }

    @Override
    public void onSuccess(Map<String, Integer> data) {
        // Progress is reported as 100 before either branch, so the caller sees completion even
        // when an empty map then fails the open.
        action.onRouterProgress(routerCallback, null, 100.0d);
        if (CollectionUtils.isEmptyMap(data)) {
            ToastUtils.showToast(action.app, action.app.getString(R.string.network_connect_error));
            action.onRouterFail(routerCallback, -1, "书籍打开失败");
        } else {
            // The task gets this callback, with its book, chapter id, extras and router callback, plus
            // the returned map.
            BookmarkUpdateTask bookmarkUpdateTask = new BookmarkUpdateTask(this, data);
            Router.execute(bookmarkUpdateTask);
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        action.onRouterFail(routerCallback, errorCode, errorMessage);
        // The router is told of the failure before the toast is shown, and the toast uses the same
        // network error text whatever the error code is.
        ToastUtils.showToast(action.app, action.app.getString(R.string.network_connect_error));
    }
}
