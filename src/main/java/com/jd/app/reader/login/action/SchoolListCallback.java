/*
 * Parses the school-list reply for campus login and hands the action either the list data or a
 * failure, always through the request event's callback.
 */
package com.jd.app.reader.login.action;

import com.jd.app.reader.login.event.LoginCampusGetSchoolListEvent;
import com.weltetia.app.reader.data.entity.login.SchoolListResponseEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class SchoolListCallback extends ParamCallback {
	final LoginCampusGetSchoolListAction action;
	final LoginCampusGetSchoolListEvent request;

	SchoolListCallback(LoginCampusGetSchoolListAction actionArg, LoginCampusGetSchoolListEvent requestArg) {
		this.action = actionArg;
		this.request = requestArg;
	}

	@Override
	public void onFailure(int statusCode, Headers headers, Throwable throwable) {
		this.action.onRouterFail(request.getCallBack(), statusCode, throwable.getMessage());
	}

	@Override
	public void onSuccess(int statusCode, Headers headers, String responseString) {
		// Only HTTP 200 is parsed; other statuses report a fixed retry-later message with the HTTP
		// status as code.
		if (statusCode == 200) {
			SchoolListResponseEntity entity = JsonUtils.fromJson(responseString, SchoolListResponseEntity.class);
			// A nonzero result code in the body fails with the server's own code and message.
			if (entity.getResultCode() == 0) {
				this.action.onRouterSuccess(request.getCallBack(), entity.getData());
			} else {
				this.action.onRouterFail(request.getCallBack(), entity.getResultCode(), entity.getMessage());
			}
		} else {
			this.action.onRouterFail(request.getCallBack(), statusCode, "获取失败，请稍后再试！");
		}
	}
}
