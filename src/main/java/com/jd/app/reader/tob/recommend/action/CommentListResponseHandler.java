/*
 * Turns the HTTP reply for the community comment list into a result for the request's callback. A
 * transport failure forwards the status code and the throwable's message. An empty body, a failed
 * parse, a non-zero result code or missing data each fail with code -1. Only a parsed result with
 * code 0 and data reaches onRouterSuccess.
 */
package com.jd.app.reader.tob.recommend.action;

import android.text.TextUtils;

import com.jd.app.reader.tob.recommend.event.CommunityCommentListEvent;
import com.weltetia.app.reader.data.entity.tob.TobCommentListResult;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class CommentListResponseHandler extends ParamCallback {

    private final GetCommunityCommentListAction action;

    private final CommunityCommentListEvent request;

    CommentListResponseHandler(GetCommunityCommentListAction action, CommunityCommentListEvent request) {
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
        TobCommentListResult result = JsonUtils.fromJson(body, TobCommentListResult.class);
        if (result != null && result.getResultCode() == 0 && result.getData() != null) {
            action.onRouterSuccess(request.getCallBack(), result.getData());
        } else {
            // Uses the server's message when the body parsed, and the generic text only when
            // parsing gave null.
            action.onRouterFail(request.getCallBack(), -1, result != null ? result.getMessage() : "data error");
        }
    }
}
