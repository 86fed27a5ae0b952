/*
 * Parses the column list reply into ColumnsBean and hands its data list to the
 * GetRecommendColumnsAction callback. Success needs result code 0 and a non-empty list. Every
 * other case reports "data error": transport errors keep their status code, and the rest use -1.
 */
package com.jd.app.reader.tob.recommend.action;

import android.text.TextUtils;

import com.jd.app.reader.tob.recommend.model.ColumnsBean;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class RecommendColumnsResponseHandler extends ParamCallback {

    private final GetRecommendColumnsAction action;

    private final GetRecommendColumnsEvent request;

    RecommendColumnsResponseHandler(GetRecommendColumnsAction action, GetRecommendColumnsEvent request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(), statusCode, "data error");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String body) {
        if (TextUtils.isEmpty(body)) {
            action.onRouterFail(request.getCallBack(), -1, "data error");
            return;
        }
        ColumnsBean result = JsonUtils.fromJson(body, ColumnsBean.class);
        // An empty list counts as failure, so callers never receive a zero-length list on success.
        if (result != null && result.getResult_code() == 0 && !CollectionUtils.isEmptyCollection(result.getData())) {
            action.onRouterSuccess(request.getCallBack(), result.getData());
        } else {
            action.onRouterFail(request.getCallBack(), -1, "data error");
        }
    }
}
