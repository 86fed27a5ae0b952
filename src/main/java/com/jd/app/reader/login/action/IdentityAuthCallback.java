/*
 * Turns the HTTP reply of an identity-authentication request into a success or failure on the
 * originating action, always addressed to the callback carried by the request event.
 */
package com.jd.app.reader.login.action;

import com.jd.app.reader.login.event.TodoIdentityAuthenticationEvent;
import com.weltetia.app.reader.data.entity.login.IdentityAuthenticationEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class IdentityAuthCallback extends ParamCallback {
	final TodoIdentityAuthenticationAction action;
	final TodoIdentityAuthenticationEvent request;

	IdentityAuthCallback(TodoIdentityAuthenticationAction actionArg, TodoIdentityAuthenticationEvent requestArg) {
		this.action = actionArg;
		this.request = requestArg;
	}

	@Override
	public void onFailure(int statusCode, Headers headers, Throwable throwable) {
		// Transport failures pass the HTTP status and the exception text straight through.
		action.onRouterFail(request.getCallBack(), statusCode, throwable.getMessage());
	}

	@Override
	public void onSuccess(int statusCode, Headers headers, String responseString) {
		if (statusCode == 200) {
			IdentityAuthenticationEntity entity = JsonUtils.fromJson(responseString, IdentityAuthenticationEntity.class);
			// A 200 reply still fails when the body's result code is nonzero; that code and the
			// server message are forwarded instead of the HTTP status.
			if (entity.getResultCode() == 0) {
				action.onRouterSuccess(request.getCallBack(), entity.getData());
			} else {
				action.onRouterFail(request.getCallBack(), entity.getResultCode(), entity.getMessage());
			}
		} else {
			action.onRouterFail(request.getCallBack(), statusCode, "获取失败，请稍后再试！");
		}
	}
}
