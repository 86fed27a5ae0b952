/*
 * Handles the reply to the web-view identity-authentication request and reports it to the
 * originating action through the callback held by the request event; HTTP 200 with result code 0
 * is the only success.
 */
package com.jd.app.reader.login.action;

import com.jd.app.reader.login.event.TodoIdentityAuthenticationWithWvEvent;
import com.weltetia.app.reader.data.entity.login.IdentityAuthenticationEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class IdentityAuthWebViewCallback extends ParamCallback {
	final TodoIdentityAuthenticationWithWvAction action;
	final TodoIdentityAuthenticationWithWvEvent request;

	IdentityAuthWebViewCallback(TodoIdentityAuthenticationWithWvAction actionArg, TodoIdentityAuthenticationWithWvEvent requestArg) {
		this.action = actionArg;
		this.request = requestArg;
	}

	@Override
	public void onFailure(int statusCode, Headers headers, Throwable throwable) {
		// Network-level failures forward the HTTP status and exception message unchanged.
		action.onRouterFail(request.getCallBack(), statusCode, throwable.getMessage());
	}

	@Override
	public void onSuccess(int statusCode, Headers headers, String responseString) {
		if (statusCode == 200) {
			IdentityAuthenticationEntity entity = JsonUtils.fromJson(responseString, IdentityAuthenticationEntity.class);
			if (entity.getResultCode() == 0) {
				action.onRouterSuccess(request.getCallBack(), entity.getData());
			} else {
				action.onRouterFail(request.getCallBack(), entity.getResultCode(), entity.getMessage());
			}
		} else {
			// Any non-200 status is reported with a fixed retry-later message and the HTTP status
			// as code, without reading the body.
			action.onRouterFail(request.getCallBack(), statusCode, "获取失败，请稍后再试！");
		}
	}
}
