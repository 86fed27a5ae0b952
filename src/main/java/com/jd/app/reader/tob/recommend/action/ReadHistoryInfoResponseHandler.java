/*
 * Converts the HTTP reply for the read-history summary into a callback result for
 * GetCommunityReadHistoryInfoAction. The body is parsed into TobCommunityReadHistoryInfoResult,
 * and only result code 0 with non-null data succeeds. Transport errors forward the status code and
 * the throwable's message. An empty body or failed parse fails with -1.
 */
package com.jd.app.reader.tob.recommend.action;

import android.text.TextUtils;

import com.jd.app.reader.tob.recommend.event.CommunityReadHistoryInfoEvent;
import com.weltetia.app.reader.data.entity.tob.TobCommunityReadHistoryInfoResult;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class ReadHistoryInfoResponseHandler extends ParamCallback {

    private final GetCommunityReadHistoryInfoAction action;

    private final CommunityReadHistoryInfoEvent request;

    ReadHistoryInfoResponseHandler(GetCommunityReadHistoryInfoAction action, CommunityReadHistoryInfoEvent request) {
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
        TobCommunityReadHistoryInfoResult result = JsonUtils.fromJson(body, TobCommunityReadHistoryInfoResult.class);
        if (result != null && result.getResultCode() == 0 && result.getData() != null) {
            action.onRouterSuccess(request.getCallBack(), result.getData());
        } else {
            // When parsing worked but the code or data was wrong, the server's own message is
            // passed on instead of the generic text.
            action.onRouterFail(request.getCallBack(), -1, result != null ? result.getMessage() : "data error");
        }
    }
}
