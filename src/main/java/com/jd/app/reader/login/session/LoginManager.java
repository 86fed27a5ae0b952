/*
 * Checks the session backed by the jdread_token value: it sets that token as a cookie, requests
 * the user-info endpoint with sync and auto headers, and lets PersonalCenterCallback handle the
 * reply. The static helpers serve that callback for delayed error posting and for clearing login
 * state.
 */
package com.jd.app.reader.login.session;

import com.jd.app.reader.login.callback.CheckCallback;
import com.jd.app.reader.login.callback.ResultCallback;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.http.cookie.CookieUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;

/**
 * <p>Title: LoginManager</p>
 *
 * <p>Description: 网络登录</p>
 *
 */
public class LoginManager implements CheckCallback {
	/**
	 * 延时回调
	 * @param code 错误码
	 * @param message 异常消息
	 */
	static void postErrorDelayed(int code, String message) {
		// Each call creates its own one-thread executor; shutting down right after scheduling
		// still lets the pending task run after 5500 ms, since ScheduledThreadPoolExecutor by
		// default keeps delayed tasks on shutdown, and then the thread ends.
		ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
		executor.schedule(new LoginErrorRunnable(code, message), 5500, TimeUnit.MILLISECONDS);
		executor.shutdown();
	}

	/**
	 * 清空登录态
	 * @param cleanLoginState 是否清空登录态
	 */
	static void clearLoginState(boolean cleanLoginState) {
		// Clears cookies, pin and team id only when the flag is true; callers pass the first-login
		// flag.
		if (cleanLoginState) {
			CookieUtils.clearCookies();
			UserManager.getInstance().setPin("");
			UserManager.getInstance().setTeamId("");
		}
	}

	@Override
	public void onCheck(ResultCallback callback, boolean auto) {
		String token = UserManager.getInstance().getHttpParam("jdread_token");
		if (!StringUtils.isEmpty(token)) {
			Cookie.Builder builder = new Cookie.Builder();
			builder.name("jdread_token");
			builder.value(token);
			builder.domain(ApiUrls.pointDomain("books.example"));
			CookieUtils.addCookie(builder.build());
		}

		RequestBundle bundle = new RequestBundle();
		Map<String, String> params = new HashMap<>();
		params.put("sync", "1");
		if (auto) {
			params.put("auto", "1");
		} else {
			params.put("auto", "0");
		}
		bundle.url = ApiUrls.userInfoUrl;
		bundle.useCache = false;
		bundle.headers = params;
		// Defaults to true when the key was never written; the callback sets it to false after the
		// first successful non-automatic login.
		boolean firstLogin
				= SpUtils.getBoolean(BaseApplication.getJDApplication(), SpKey.IS_FIRST_LOGIN, true);
		RequestHelper.getWithParams(
				bundle, new PersonalCenterCallback(
						this, auto, firstLogin, callback
				)
		);
	}
}
