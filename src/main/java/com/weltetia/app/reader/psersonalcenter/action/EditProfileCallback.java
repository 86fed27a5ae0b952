/*
 * Interprets the server reply to a profile update and reports the result through
 * PersonalCenterEditProfileAction. The reply is parsed as a plain BaseEntity with only a result
 * code and message, so on success the caller receives that whole entity.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.data.entity.user.BaseEntity;
import com.weltetia.app.reader.psersonalcenter.event.UpdateProfileRequest;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class EditProfileCallback extends ParamCallback {
    final PersonalCenterEditProfileAction action;
    final UpdateProfileRequest request;

    EditProfileCallback(final PersonalCenterEditProfileAction action, final UpdateProfileRequest request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(final int statusCode, final Headers headers, final Throwable throwable) {
        action.onRouterFail(request.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(final int statusCode, final Headers headers, final String responseString) {
        if (statusCode == 200) {
            BaseEntity editResult = JsonUtils.fromJson(responseString, BaseEntity.class);
            if (editResult == null) {
                action.onRouterFail(request.getCallBack(), statusCode, "获取失败，请稍后再试！");
            } else if (editResult.getResultCode() != 0) {
                action.onRouterFail(request.getCallBack(), editResult.getResultCode(), editResult.getMessage());
            } else {
                action.onRouterSuccess(request.getCallBack(), editResult);
            }
        } else {
            action.onRouterFail(request.getCallBack(), statusCode, "获取失败，请稍后再试！");
        }
    }
}
