/*
 * Interprets the reply to an add or delete column request without a data model. It reads
 * result_code from the JSON body and succeeds with a null payload only when that code is 0.
 * Transport failures keep the HTTP status code. Every other problem, including an empty body or
 * malformed JSON, fails with -1 and "data error".
 */
package com.jd.app.reader.tob.recommend.action;

import android.text.TextUtils;

import com.weltetia.app.reader.tools.network.ParamCallback;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

class OperateColumnsResponseHandler extends ParamCallback {

    private final OperateRecommendColumnsAction action;

    private final OperateRecommendColumnsEvent request;

    OperateColumnsResponseHandler(OperateRecommendColumnsAction action, OperateRecommendColumnsEvent request) {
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
        try {
            JSONObject json = new JSONObject(body);
            // getInt throws when result_code is missing or not numeric, which falls into the catch
            // below.
            if (json.getInt("result_code") == 0) {
                action.onRouterSuccess(request.getCallBack(), null);
            } else {
                action.onRouterFail(request.getCallBack(), -1, "data error");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            action.onRouterFail(request.getCallBack(), -1, "data error");
        }
    }
}
