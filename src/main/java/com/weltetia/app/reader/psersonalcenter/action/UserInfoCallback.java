/*
 * Handles the user info reply for the personal center main page. A good reply is saved through
 * UserManager as the raw response string, and its data is passed to the callback of
 * PersonalCenterGetUserInfoAction. Result codes 9, 614 and 615 lead to message events instead, and
 * other failures reach onRouterFail.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.data.entity.user.PersonalCenterMainPageResultEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.psersonalcenter.event.ShareTodayQuery;
import com.weltetia.app.reader.tools.event.ShowMessageEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

class UserInfoCallback extends ParamCallback {
    final PersonalCenterGetUserInfoAction action;
    final ShareTodayQuery request;

    UserInfoCallback(final PersonalCenterGetUserInfoAction action, final ShareTodayQuery request) {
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
            PersonalCenterMainPageResultEntity userInfoEntity = JsonUtils.fromJson(responseString, PersonalCenterMainPageResultEntity.class);
            if (userInfoEntity == null) {
                action.onRouterFail(request.getCallBack(), statusCode, "获取失败，请稍后再试！");
                // Returning here keeps a null entity from reaching getResultCode.
                return;
            }
            int code = userInfoEntity.getResultCode();
            if (code == 0) {
                // The whole response string is stored, not just the data object, and this happens
                // before the caller is notified.
                UserManager.getInstance().saveUserInfo(responseString);
                action.onRouterSuccess(request.getCallBack(), userInfoEntity.getData());
            } else if (code == 9) {
                // Code 9 is handed to delayRun with a text saying the device was deregistered.
                // Codes 614 and 615 post a ShowMessageEvent at once. In these three cases the
                // router callback is not called.
                PersonalCenterGetUserInfoAction.delayRun(userInfoEntity.getResultCode(), "设备已注销，请重新登录");
            } else if (code == 614 || code == 615) {
                EventBus.getDefault().post(new ShowMessageEvent(code, "权限已过期，请联系管理员"));
            } else {
                action.onRouterFail(request.getCallBack(), code, userInfoEntity.getMessage());
            }
        } else {
            action.onRouterFail(request.getCallBack(), statusCode, "获取失败，请稍后再试！");
        }
    }
}
