/*
 * Builds a redirect link from a jump token obtained through the login SDK and reports it to the
 * login action through the request event's callback; every failure path reports code -1.
 */
package com.jd.app.reader.login.action;

import java.net.URLEncoder;

import com.weltetia.app.reader.router.event.login.WJLoginEvent;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;

/**
 * <p>Title: JumpTokenCallback</p>
 *
 * <p>Description: 获取jump token回调</p>
 *
 */
class JumpTokenCallback extends OnDataCallback<ReqJumpTokenResp> {
	final WJLoginAction action;
	final WJLoginEvent request;
	final String targetUrl;

	JumpTokenCallback(WJLoginAction actionArg, WJLoginEvent requestArg, String targetUrlArg) {
		this.action = actionArg;
		this.request = requestArg;
		this.targetUrl = targetUrlArg;
	}

	@Override
	public void onSuccess(final ReqJumpTokenResp reqJumpTokenResp) {
		if (reqJumpTokenResp == null) {
			action.onRouterFail(request.getCallBack(), -1, "获取token失败，请稍后再试。");
			return;
		}
		String token = reqJumpTokenResp.getToken();
		String url = reqJumpTokenResp.getUrl();
		// Both url and token must be non-null and non-empty; otherwise the same failure as a null
		// response is reported.
		if (url != null && token != null && !url.isEmpty() && !token.isEmpty()) {
			String prefix = url + "?wjmpkey=";
			StringBuilder builder = new StringBuilder(prefix);
			builder.append(token);
			builder.append("&to=");
			builder.append(URLEncoder.encode(targetUrl));
			action.onRouterSuccess(request.getCallBack(), builder.toString());
		} else {
			action.onRouterFail(request.getCallBack(), -1, "获取token失败，请稍后再试。");
		}
	}

	@Override
	public void onError(ErrorResult errorResult) {
		action.onRouterFail(request.getCallBack(), -1, "获取token失败，请稍后再试。");
	}

	@Override
	public void onFail(FailResult failResult) {
		// Uses the SDK's failure message when one is supplied, falling back to the fixed message
		// for a null result.
		action.onRouterFail(request.getCallBack(), -1, failResult == null ? "获取token失败，请稍后再试。" : failResult.getMessage());
	}
}
