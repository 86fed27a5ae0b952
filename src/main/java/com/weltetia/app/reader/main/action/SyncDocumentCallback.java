/*
 * Matches a document sync response against the local sign. When the first returned entry has the
 * same sign, the book takes the server id and the sign, the id is reported to the event's
 * callback, and the book is then stored through the repository via Router.execute.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.entity.reader.SyncDocumentEntity;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.read.SyncDocumentEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class SyncDocumentCallback extends ParamCallback {
    final SyncDocumentAction action;
    final JDBook book;
    final BookRepository repository;
    final SyncDocumentEvent event;
    final String sign;

    SyncDocumentCallback(SyncDocumentAction syncDocumentAction, String sign, JDBook book, SyncDocumentEvent syncDocumentEvent, BookRepository bookRepository) {
        this.action = syncDocumentAction;
        this.sign = sign;
        this.book = book;
        this.event = syncDocumentEvent;
        this.repository = bookRepository;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        SyncDocumentEntity.DataBean dataBean;
        SyncDocumentEntity syncDocumentEntity = JsonUtils.fromJson(response, SyncDocumentEntity.class);
        // Only the first entry is considered. A failed response, an empty list or a different sign
        // reports nothing, so the event's callback gets neither success nor failure.
        if (syncDocumentEntity != null && syncDocumentEntity.getResultCode() == 0 && syncDocumentEntity.getData() != null && syncDocumentEntity.getData().size() > 0) {
            dataBean = syncDocumentEntity.getData().get(0);
            if (this.sign.equals(dataBean.getSign())) {
                this.book.setBookId(dataBean.getId());
                this.book.setSign(this.sign);
                this.action.onRouterSuccess(this.event.getCallBack(), this.book.getBookId());
                // The repository update is scheduled only after the in-memory book has been
                // changed and its id reported.
                Router.execute(new SyncDocumentRunnable(this));
            }
        }
    }
}
