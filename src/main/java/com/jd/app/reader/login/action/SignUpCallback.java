/*
 * Converts the sign-up HTTP reply into the action's router result: HTTP 200 with body result code
 * 0 passes the parsed sign-up data on, anything else fails.
 */
package com.jd.app.reader.login.action;

import com.jd.app.reader.login.event.TodoSignUpEvent;
import com.weltetia.app.reader.data.entity.login.SignUpResultEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class SignUpCallback extends ParamCallback {
	final TodoSignUpAction action;
	final TodoSignUpEvent request;

	SignUpCallback(TodoSignUpAction actionArg, TodoSignUpEvent requestArg) {
		this.action = actionArg;
		this.request = requestArg;
	}

	@Override
	public void onFailure(int statusCode, Headers headers, Throwable throwable) {
		// Transport errors keep the HTTP status as the failure code.
		action.onRouterFail(request.getCallBack(), statusCode, throwable.getMessage());
	}

	@Override
	public void onSuccess(int statusCode, Headers headers, String responseString) {
		if (statusCode == 200) {
			SignUpResultEntity entity = JsonUtils.fromJson(responseString, SignUpResultEntity.class);
			if (entity.getResultCode() == 0) {
				action.onRouterSuccess(request.getCallBack(), entity.getData());
			} else {
				// Server-side rejection forwards the body's result code and message, not the HTTP
				// status.
				action.onRouterFail(request.getCallBack(), entity.getResultCode(), entity.getMessage());
			}
		} else {
			action.onRouterFail(request.getCallBack(), statusCode, "获取失败，请稍后再试！");
		}
	}
}
