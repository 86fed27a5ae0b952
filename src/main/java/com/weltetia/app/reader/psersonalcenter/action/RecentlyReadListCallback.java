/*
 * Handles the reply to a recently-read list request for PersonalCenterRecentlyReadGetListAction.
 * The response body, here named json, is parsed into PersonalCenterRecentlyReadListResultEntity.
 * Its data goes to onRouterSuccess when the HTTP status is 200 and the result code is 0.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.psersonalcenter.event.RecentlyReadListParams;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterRecentlyReadListResultEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class RecentlyReadListCallback extends ParamCallback {
    final PersonalCenterRecentlyReadGetListAction action;
    final RecentlyReadListParams request;
    RecentlyReadListCallback(PersonalCenterRecentlyReadGetListAction action, RecentlyReadListParams request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        // A transport failure reports the throwable's message unchanged.
        action.onRouterFail(request.getCallBack(),statusCode,throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String json) {
        if (statusCode == 200) {
            PersonalCenterRecentlyReadListResultEntity entity = JsonUtils.fromJson(json,PersonalCenterRecentlyReadListResultEntity.class);
            // The null check comes before the result code is read, so an unparseable body fails
            // with the fixed retry-later message instead of a NullPointerException.
            if (entity == null) {
                action.onRouterFail(request.getCallBack(),statusCode,"获取失败，请稍后再试！");
            } else if (entity.getResultCode() == 0) {
                action.onRouterSuccess(request.getCallBack(),entity.getData());
            } else  {
                action.onRouterFail(request.getCallBack(), entity.getResultCode(),entity.getMessage());
            }
        } else {
            action.onRouterFail(request.getCallBack(),statusCode,"获取失败，请稍后再试！");
        }
    }
}
