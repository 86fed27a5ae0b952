/*
 * Turns the reply to a recently-read deletion into a routed result for
 * PersonalCenterRecentlyReadDeleteAction. Unlike the list callbacks, success passes the whole
 * parsed BaseEntity to onRouterSuccess rather than a data field.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.data.entity.user.BaseEntity;
import com.weltetia.app.reader.psersonalcenter.event.DeleteRecentlyReadRequest;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class RecentlyReadDeleteCallback extends ParamCallback {
    final PersonalCenterRecentlyReadDeleteAction action;
    final DeleteRecentlyReadRequest request;
    RecentlyReadDeleteCallback(PersonalCenterRecentlyReadDeleteAction action, DeleteRecentlyReadRequest request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(),statusCode,throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String body) {
        if (statusCode == 200) {
            BaseEntity entity = JsonUtils.fromJson(body,BaseEntity.class);
            if (entity != null && entity.getResultCode() == 0) {
                action.onRouterSuccess(request.getCallBack(),entity);
            } else if (entity == null) {
                action.onRouterFail(request.getCallBack(),statusCode,"");
            } else {
                action.onRouterFail(request.getCallBack(), entity.getResultCode(),entity.getMessage());
            }
        } else {
            action.onRouterFail(request.getCallBack(),statusCode,"");
        }
    }
}
