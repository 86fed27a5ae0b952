/*
 * Passes a parsed MyBooksEntity reply on whole as success when its result code is 0, and reports
 * failure otherwise.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.DeleteBooksEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class DeleteBooksCallback extends ParamCallback {
    final DeleteBooksEvent event;
    final GetDeleteBooksAction action;

    DeleteBooksCallback(GetDeleteBooksAction action, DeleteBooksEvent event)
    {
        this.action = action;
        this.event = event;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {

        // Transport failures pass the HTTP status and exception message through unchanged.
        action.onRouterFail(event.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {

        MyBooksEntity entity = JsonUtils.parseJson(response, MyBooksEntity.class);
        if (null != entity && entity.getResultCode() == 0) {

            action.onRouterSuccess(event.getCallBack(), entity);
        } else {

            // The failure code stays the HTTP status. The message comes from the entity if it
            // parsed, and is empty otherwise.
            action.onRouterFail(event.getCallBack(), statusCode, null != entity ? entity.getMessage() : "");
        }
    }
}
