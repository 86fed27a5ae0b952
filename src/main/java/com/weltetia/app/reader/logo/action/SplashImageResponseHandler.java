/*
 * Turns the open-screen HTTP reply into the callback result for a GetSplashImageEvent. A network
 * failure goes to onRouterFail. A reply that parses, has result code 0 and has a non-empty ad list
 * goes to GetSplashImageAction.selectAdv. Every other reply counts as success with a null ad.
 */
package com.weltetia.app.reader.logo.action;

import com.weltetia.app.reader.logo.entity.SplashImageEntity;
import com.weltetia.app.reader.logo.event.GetSplashImageEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class SplashImageResponseHandler extends ParamCallback {

    final GetSplashImageAction action;
    final GetSplashImageEvent event;

    SplashImageResponseHandler(GetSplashImageAction action, GetSplashImageEvent event) {
        this.action = action;
        this.event = event;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        // The HTTP status and the throwable's message are passed to the event's callback as the
        // failure.
        action.onRouterFail(event.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseBody) {
        SplashImageEntity splashImageEntity = JsonUtils.fromJson(responseBody, SplashImageEntity.class);
        // A body that cannot be parsed, or any non-zero result code, is reported as success with
        // null, meaning there is no ad to show, and not as a failure.
        if (splashImageEntity == null || splashImageEntity.getResultCode() != 0) {
            action.onRouterSuccess(event.getCallBack(), null);
            return;
        }
        SplashImageEntity.DataBean dataBean = splashImageEntity.getData();
        if (dataBean == null || !dataBean.isHasAdv() || dataBean.getAdvs() == null || dataBean.getAdvs().isEmpty()) {
            action.onRouterSuccess(event.getCallBack(), null);
            return;
        }
        // selectAdv can still return null when every ad has reached its show limit, and that null
        // goes to the callback the same way.
        SplashImageEntity.DataBean.AdvsBean advsBean = action.selectAdv(dataBean.getAdvs());
        action.onRouterSuccess(event.getCallBack(), advsBean);
    }


}
