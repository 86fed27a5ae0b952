/*
 * Maps the book search reply onto the SelectBooksListEvent callback. The body is parsed into
 * TobSelectBookListResult, and its data is delivered only when the result code is 0 and data is
 * present. A transport failure passes the HTTP status and the throwable's message. An empty body
 * or failed parse gives -1 with "data error".
 */
package com.jd.app.reader.tob.recommend.action;

import android.text.TextUtils;

import com.jd.app.reader.tob.recommend.event.SelectBooksListEvent;
import com.weltetia.app.reader.data.entity.tob.TobSelectBookListResult;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class SelectBooksListResponseHandler extends ParamCallback {

    private final GetSelectBooksListAction action;

    private final SelectBooksListEvent request;

    SelectBooksListResponseHandler(GetSelectBooksListAction action, SelectBooksListEvent request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String body) {
        if (TextUtils.isEmpty(body)) {
            action.onRouterFail(request.getCallBack(), -1, "data error");
            return;
        }
        TobSelectBookListResult result = JsonUtils.fromJson(body, TobSelectBookListResult.class);
        if (result != null && result.getResultCode() == 0 && result.getData() != null) {
            action.onRouterSuccess(request.getCallBack(), result.getData());
        } else {
            // A parsed reply with a non-zero code or no data fails with -1 and the server's
            // message.
            action.onRouterFail(request.getCallBack(), -1, result != null ? result.getMessage() : "data error");
        }
    }
}
