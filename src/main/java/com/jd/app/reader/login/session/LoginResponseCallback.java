/*
 * Handles the user-info reply for the A2 session check. Result code 0 makes the helper's pin
 * current, announces the login kind, saves user info, fires refresh events and calls onSuccess;
 * other codes or errors clear cookies, report failure and send a crash report.
 */
package com.jd.app.reader.login.session;

import android.text.TextUtils;

import com.jd.app.reader.login.event.CheckEnterprisePermissionsEvent;
import com.jd.app.reader.login.callback.ResultCallback;
import com.jd.app.reader.login.utils.LoginHelperHolder;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.module.reader.ReaderMenuPanel;
import com.weltetia.app.reader.router.module.team.TeamUserEvent;
import com.weltetia.app.reader.router.event.personalcenter.PersonalMessageCountEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.login.UserStatusChangeEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.http.cookie.CookieUtils;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Date;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class LoginResponseCallback extends ParamCallback {
	final A2LoginManager login;
	final ResultCallback callback;
	final boolean autoLogin;

	LoginResponseCallback(A2LoginManager managerArg, boolean autoLoginArg, ResultCallback callbackArg) {
		this.login = managerArg;
		this.autoLogin = autoLoginArg;
		this.callback = callbackArg;
	}

	@Override
	public void onFailure(int statusCode, Headers headers, Throwable throwable) {
		// Transport failure reports an empty code with the HTTP status in the message and leaves
		// cookies untouched.
		callback.onFail("", "网络错误:" + statusCode + ", 登录失败，请稍后再试！");
	}

	@Override
	public void onSuccess(int statusCode, Headers headers, String responseString) {
		// The server Date header is saved as the current time; failures here are only printed.
		if (headers != null) {
			try {
				Date date = headers.getDate("Date");
				if (date != null) {
					SpUtils.putLong(
							BaseApplication.getJDApplication(), SpKey.CURRENT_NOW_TIME, date.getTime()
					);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			// The HTTP status is not checked; getInt throws if result_code is absent, which lands
			// in the catch branch.
			int resultCode = jsonObject.getInt("result_code");
			if (resultCode == 0) {
				// The old pin is read before it is overwritten so the event choice below can tell
				// a first login from an account change.
				String oldPin = UserManager.getInstance().getPin();
				UserManager.getInstance()
						   .setPin(
								  LoginHelperHolder.getLoginHelper().getPin()
						   );
				// Auto login wins; otherwise an empty old pin gives USER_FIRST_LOGIN and any other
				// pin USER_LOGIN_CHANGE.
				if (autoLogin) {
					Router.executeBackground(
							new UserStatusChangeEvent(
									UserStatusChangeEvent.UserStatus.USER_AUTO_LOGIN
							)
					);
				} else if (TextUtils.isEmpty(oldPin)) {
					Router.executeBackground(
							new UserStatusChangeEvent(
									UserStatusChangeEvent.UserStatus.USER_FIRST_LOGIN
							)
					);
				} else {
					Router.executeBackground(
							new UserStatusChangeEvent(
									UserStatusChangeEvent.UserStatus.USER_LOGIN_CHANGE
							)
					);
				}
				UserManager.getInstance().saveUserInfoJson(responseString);
				EventBus.getDefault().post(new NotesChangedEvent());
				Router.executeBackground(new PersonalMessageCountEvent());
				Router.executeBackground(new CheckEnterprisePermissionsEvent());
				Router.executeBackground(new ReaderMenuPanel());
				if (UserManager.getInstance().isTeamUser()) {
					Router.executeBackground(new TeamUserEvent());
				}
				callback.onSuccess();
			} else {
				// A rejected session clears cookies and the helper's local online state before the
				// caller hears of it; the message carries the code, e.g. code:3.
				CookieUtils.clearCookies();
				LoginHelperHolder.getLoginHelper().clearLocalOnlineState();
				callback.onFail(
						"", "登录失败，请稍后再试！code:" + resultCode
				);
				CrashReport.postCatchedException(
						new Throwable(
								"LoginException code:" + resultCode + "  msg:" + jsonObject.optString("message")
						)
				);
			}
		} catch (Exception exception) {
			// Any exception in the block, including a malformed body, clears cookies; the report
			// keeps only the cause in its text but copies the original stack trace.
			CookieUtils.clearCookies();
			exception.printStackTrace();
			callback.onFail("", "登录失败，请稍后再试！");
			Throwable cause = new Throwable("LoginException_" + exception.getCause());
			cause.setStackTrace(exception.getStackTrace());
			CrashReport.postCatchedException(cause);
		}
	}
}
