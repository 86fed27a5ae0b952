/*
 * Turns the pay done response into a router result for the CommitPayEvent caller. A network
 * failure or an unusable body becomes a failure, and a zero result code becomes success with the
 * parsed entity.
 */
package com.jd.app.reader.pay.pay.action;

import com.jd.app.reader.pay.entity.PayDoneEntity;
import com.jd.app.reader.pay.pay.event.CommitPayEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class CommitPayActionCallback extends ParamCallback {
    final CommitPayAction action;
    final CommitPayEvent event;

    CommitPayActionCallback(CommitPayAction action, CommitPayEvent event) {
        this.action = action;
        this.event = event;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        // Network failures are reported as code -1 with an empty message; the status code and
        // throwable are dropped.
        action.onRouterFail(event.getCallBack(), -1, "");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String content) {
        PayDoneEntity payDoneEntity = JsonUtils.fromJson(content, PayDoneEntity.class);
        if (payDoneEntity == null || payDoneEntity.getResultCode() != 0) {
            // A body that fails to parse gives -1; otherwise the server's non-zero result code is
            // passed on, so 5 stays 5.
            action.onRouterFail(event.getCallBack(), payDoneEntity == null ? -1 : payDoneEntity.getResultCode(), "");
            return;
        }
        action.onRouterSuccess(event.getCallBack(), payDoneEntity);
    }
}
