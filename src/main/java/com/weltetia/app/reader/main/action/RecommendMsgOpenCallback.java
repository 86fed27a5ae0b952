package com.weltetia.app.reader.main.action;

import android.app.Application;
import android.os.Bundle;

import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.team.JDRecommendModel;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.ui.ActivityTag;

import java.util.List;

/**
 * Goes on with a team member's open once the book's recommendation messages are fetched (or not):
 * the reader is routed off the main thread, as the rest of the open.
 */
class RecommendMsgOpenCallback extends RouterCallBack<List<JDRecommendModel>> implements Runnable {
    final OpenBookAction action;
    final RouterCallBack callback;
    final BookRepository dao;
    final JDBook book;
    final ActivityTag tag;
    final Bundle args;

    RecommendMsgOpenCallback(OpenBookAction action, Application app, RouterCallBack callback, BookRepository dao, JDBook book, ActivityTag tag, Bundle args) {
        super(app);
        this.action = action;
        this.callback = callback;
        this.dao = dao;
        this.book = book;
        this.tag = tag;
        this.args = args;
    }

    @Override
    public void onSuccess(List<JDRecommendModel> models) {
        Router.post(this);
    }

    @Override
    public void onFail(int code, String msg) {
        Router.post(this);
    }

    @Override
    public void run() {
        action.routeToReader(callback, dao, book, tag, args);
    }
}
