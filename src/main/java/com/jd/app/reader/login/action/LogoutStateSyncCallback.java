/*
 * Reports the outcome of a logout state sync to the action: any completed response counts as
 * success with no data, whatever its status code or body.
 */
package com.jd.app.reader.login.action;

import com.jd.app.reader.login.event.LogoutStateSyncEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;

import okhttp3.Headers;

class LogoutStateSyncCallback extends ParamCallback {
	final LogoutStateSyncAction action;
	final LogoutStateSyncEvent request;

	LogoutStateSyncCallback(LogoutStateSyncAction actionArg, LogoutStateSyncEvent requestArg) {
		this.action = actionArg;
		this.request = requestArg;
	}

	@Override
	public void onFailure(int statusCode, Headers headers, Throwable throwable) {
		// Failure carries code -1 and an empty message, ignoring the HTTP status and exception.
		action.onRouterFail(request.getCallBack(), -1, "");
	}

	@Override
	public void onSuccess(int statusCode, Headers headers, String responseString) {
		action.onRouterSuccess(request.getCallBack(), null);
	}
}
