/*
 * Reads the sort reply as a raw JSON object. When result_code is 0 it reports success with an
 * empty string; otherwise it reports failure with the server's code and message.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.weltetia.app.reader.bookshelf.event.BookShelfSortEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;

import okhttp3.Headers;

import org.json.JSONObject;

class BookShelfSortJsonCallback extends ParamCallback {
    final BookShelfSortEvent event;
    final BookShelfSortAction action;

    BookShelfSortJsonCallback(BookShelfSortAction action, BookShelfSortEvent event)
    {
        this.action = action;
        this.event = event;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {

        // Only a non-null throwable is reported; with a null throwable nothing reaches the
        // callback.
        if(null != throwable)
        {
            action.onRouterFail(event.getCallBack(), statusCode, throwable.getMessage());
        }
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws when result_code is missing or not a number, and the catch below turns
            // that into a failure with the HTTP status.
            int resultCode = jsonObject.getInt("result_code");

            if(resultCode == 0)
            {
                action.onRouterSuccess(event.getCallBack(), "");
            }
            else
            {
                action.onRouterFail(event.getCallBack(), resultCode, jsonObject.getString("message"));
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            action.onRouterFail(event.getCallBack(), statusCode, throwable.getMessage());
        }
    }
}
