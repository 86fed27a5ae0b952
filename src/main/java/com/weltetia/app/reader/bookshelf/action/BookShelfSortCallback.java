/*
 * Turns the server's sort reply into a router outcome. A parsed entity with result code 0 is
 * passed on as success, and anything else becomes a failure carrying the best code and message
 * available.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.weltetia.app.reader.bookshelf.entity.BookSortEntity;
import com.weltetia.app.reader.bookshelf.event.BookShelfSortEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class BookShelfSortCallback extends ParamCallback {
    final BookShelfSortEvent event;
    final BookShelfSortAction action;

    BookShelfSortCallback(BookShelfSortAction action, BookShelfSortEvent event)
    {
        this.action = action;
        this.event = event;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {

        // A null throwable still produces a failure report, with a fixed placeholder message in
        // place of the exception text.
        if(null != throwable)
        {
            action.onRouterFail(event.getCallBack(), statusCode, throwable.getMessage());
        }
        else
        {
            action.onRouterFail(event.getCallBack(), statusCode, "UNKNOWN");
        }
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {

        try {
            BookSortEntity entity = JsonUtils.parseJson(response, BookSortEntity.class);
            // There are three cases. Code 0 succeeds with the entity. A parsed entity with another
            // code fails with the server's own code and message. An unparsable body fails with the
            // HTTP status.
            if (null != entity && entity.getResultCode() == 0) {
                action.onRouterSuccess(event.getCallBack(), entity);
            } else if (null != entity) {
                action.onRouterFail(event.getCallBack(), entity.getResultCode(), entity.getMessage());
            } else {
                action.onRouterFail(event.getCallBack(), statusCode, "NO.DATA");
            }
        } catch (Throwable throwable) {
            // An exception thrown while parsing or inside the callbacks is turned into a failure
            // with the HTTP status, so the caller still gets a report.
            throwable.printStackTrace();
            action.onRouterFail(event.getCallBack(), statusCode, throwable.getMessage());
        }
    }
}
