/*
 * Checks the login session backed by the login helper's A2 credential: it puts A2 into the cookie
 * store and asks the user-info endpoint, leaving the reply to LoginResponseCallback, which updates
 * the user and reports to the given callback.
 */
package com.jd.app.reader.login.session;

import android.text.TextUtils;

import com.jd.app.reader.login.callback.CheckCallback;
import com.jd.app.reader.login.callback.ResultCallback;
import com.jd.app.reader.login.utils.LoginHelperHolder;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.http.cookie.CookieUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * <p>Title: A2LoginManager</p>
 *
 * <p>Description: 检查登录信息，获取个人及团队信息</p>
 *
 */
public class A2LoginManager implements CheckCallback {
	@Override
	public void onCheck(final ResultCallback callback, boolean auto) {
		if (!LoginHelperHolder.getLoginHelper().hasLogin() && callback != null) {
			callback.onFail("-1", "登录凭据A2不存在");
			return;
		}
		String a2 = LoginHelperHolder.getLoginHelper().getA2();
		// An empty A2 adds no cookie, but the request still goes out.
		if (!TextUtils.isEmpty(a2)) {
			Cookie.Builder builder = new Cookie.Builder();
			builder.name("wskey");
			builder.value(a2);
			builder.domain(ApiUrls.pointDomain("books.example"));
			CookieUtils.addCookie(builder.build());
		}
		// Offline, the check returns without calling the callback, so the caller gets neither
		// success nor failure.
		if (!NetWorkUtils.isNetworkConnected(BaseApplication.getJDApplication())) {
			return;
		}
		RequestBundle bundle = new RequestBundle();
		Map<String, String> params = new HashMap<>();
		// The sync and auto flags travel as request headers; auto is 1 for automatic checks and 0
		// otherwise.
		params.put("sync", "1");
		if (auto) {
			params.put("auto", "1");
		} else {
			params.put("auto", "0");
		}
		bundle.url = ApiUrls.userInfoUrl;
		bundle.useCache = false;
		bundle.headers = params;
		RequestHelper.getWithParams(bundle, new LoginResponseCallback(this, auto, callback));
	}
}
