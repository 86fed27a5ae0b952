/*
 * Holds what is needed to open one book once a join-bookshelf request answers: the action,
 * repository, book id, router callback and source page. A true response posts a BookOpenTask that
 * reads these fields later. A false response or a failure reports through the action's
 * onRouterFail instead.
 */
package com.weltetia.app.reader.main.action;

import android.app.Application;

import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.event.bookshelf.join.JoinBookShelfCallBack;

class OpenBookCallback extends JoinBookShelfCallBack {
    final String fromPage;
    final String bookId;
    final RouterCallBack callback;
    final OpenBookAction action;
    final BookRepository dataSource;

    OpenBookCallback(OpenBookAction action, Application app, BookRepository dataSource, String bookId, RouterCallBack callback, String fromPage) {
        super(app);
        this.action = action;
        this.dataSource = dataSource;
        this.bookId = bookId;
        this.callback = callback;
        this.fromPage = fromPage;
    }

    @Override
    public void onSuccess(Boolean respond) {
        if (respond) {
            // The task runs later through Router, so these fields must stay set, which the final
            // modifiers ensure.
            Router.post(new BookOpenTask(this));
        } else {
            // A false response is reported with code -1. Both failure paths send an empty message,
            // so only the code tells them apart.
            action.onRouterFail(callback, -1, "");
        }
    }

    @Override
    public void onFail(int code, String msg) {
        action.onRouterFail(callback, code, "");
    }
}
