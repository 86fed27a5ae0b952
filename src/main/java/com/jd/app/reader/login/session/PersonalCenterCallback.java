/*
 * Handles the user-info reply for the token-based session check. Result code 0 saves user info,
 * announces auto or first login, clears the first-login flag, fires refresh events, queues a
 * team-record update and calls onSuccess; code 9 and codes 614/615 become LoginResultEvents
 * without calling the callback, and other codes or errors clear state on a first login and report
 * failure.
 */
package com.jd.app.reader.login.session;

import android.text.TextUtils;

import com.jd.app.reader.login.event.CheckEnterprisePermissionsEvent;
import com.jd.app.reader.login.event.UpdateMigrateDataTeamIdEvent;
import com.jd.app.reader.login.callback.ResultCallback;
import com.weltetia.app.reader.data.entity.user.PersonalCenterMainPageResultEntity;
import com.weltetia.app.reader.data.entity.user.UserVersionInfo;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.module.reader.ReaderMenuPanel;
import com.weltetia.app.reader.bookshelf.event.BookUpdateEvent;
import com.weltetia.app.reader.router.event.personalcenter.PersonalMessageCountEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.login.UserStatusChangeEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.event.LoginResultEvent;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.event.UserChangedEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

class PersonalCenterCallback extends ParamCallback {
	final LoginManager manager;
	final ResultCallback callback;
	final boolean autoLogin;
	/**
	 * Read from preferences when the request was built; it decides both the login event and
	 * whether failures wipe cookies, pin and team id.
	 */
	final boolean firstLogin;

	PersonalCenterCallback(LoginManager managerArg, boolean autoLoginArg, boolean firstLoginArg, ResultCallback callbackArg) {
		this.manager = managerArg;
		this.autoLogin = autoLoginArg;
		this.firstLogin = firstLoginArg;
		this.callback = callbackArg;
	}

	@Override
	public void onFailure(int statusCode, Headers headers, Throwable throwable) {
		// Transport failure clears state only on a first login, so an existing session is kept
		// through a network error.
		LoginManager.clearLoginState(firstLogin);
		callback.onFail("", "登录失败，请稍后再试！");
	}

	@Override
	public void onSuccess(int statusCode, Headers headers, String responseString) {
		try {
			PersonalCenterMainPageResultEntity entity
					= JsonUtils.fromJson(
					responseString, PersonalCenterMainPageResultEntity.class
			);
			int resultCode = entity.getResultCode();
			String message = entity.getMessage();
			if (resultCode == 0) {
				UserManager.getInstance().saveUserInfoJson(responseString);
				Router.executeBackground(new CheckEnterprisePermissionsEvent());
				// A non-automatic login that is not the first one posts no status-change event.
				if (autoLogin) {
					Router.executeBackground(new UserStatusChangeEvent(UserStatusChangeEvent.UserStatus.USER_AUTO_LOGIN));
				} else {
					if (firstLogin) {
						// Clearing the flag makes later checks count as repeat logins.
						SpUtils.putBoolean(BaseApplication.getJDApplication(), SpKey.IS_FIRST_LOGIN, false);
						Router.executeBackground(new UserStatusChangeEvent(UserStatusChangeEvent.UserStatus.USER_FIRST_LOGIN));
						Router.executeBackground(new UpdateMigrateDataTeamIdEvent());
					}
				}
				EventBus.getDefault().post(new NotesChangedEvent());
				Router.executeBackground(new PersonalMessageCountEvent());
				Router.executeBackground(new ReaderMenuPanel());
                EventBus.getDefault().post(new UserChangedEvent());
                // Queued after the check above on the router's one worker, so the check decides from
                // the team record as it was before this sign-in.
                Router.execute(() -> {
                    UserVersionInfo teamInfoEntity = null;
                    // The cache key is the pin's hashCode followed by _teamInfoEntity, e.g.
                    // 12345_teamInfoEntity.
                    String teamJson = CacheHelper.getString(UserManager.getInstance().getPin().hashCode() +"_teamInfoEntity" );
                    if(!TextUtils.isEmpty(teamJson)) {
                        teamInfoEntity = JsonUtils.fromJson(teamJson,UserVersionInfo.class);
                    }
                    // Without a cached record, a fresh one is made for this pin with version state
                    // 1.
                    if(teamInfoEntity == null){
                        teamInfoEntity = new UserVersionInfo();
                        teamInfoEntity.setUserId(UserManager.getInstance().getPin());
                        teamInfoEntity.setUserVersionState(1);
                    }

                    // Only a reply listing at least one tobTeam updates the record: the first team
                    // is kept, the no-longer-show flag is set, the record is cached and the team
                    // refreshed; otherwise nothing is written.
                    if(entity != null && entity.getData() != null && entity.getData().getTobTeam() != null && entity.getData().getTobTeam().size() > 0){
                        teamInfoEntity.setLastTeamInfoEntity(entity.getData().getTobTeam().get(0));
                        teamInfoEntity.setNolongerShowTeamDialog(true);
                        teamJson = JsonUtils.toJson(teamInfoEntity);
                        CacheHelper.putString(UserManager.getInstance().getPin().hashCode() + "_teamInfoEntity", teamJson);
                        UserManager.getInstance().refreshTeam();
                    }
                });

				Router.executeBackground(new BookUpdateEvent(null));
				callback.onSuccess();
			} else if (resultCode == 9) {
				// Code 9 posts its error 5.5 seconds later through LoginManager, without clearing
				// state or calling the callback.
				LoginManager.postErrorDelayed(resultCode, "设备已注销，请重新登录");
			} else if (resultCode == 614 || resultCode == 615) {
				// Codes 614 and 615 are posted at once with the server message; the callback is
				// not called.
				EventBus.getDefault().post(new LoginResultEvent(resultCode, message));
			} else {
				LoginManager.clearLoginState(firstLogin);
				callback.onFail("", "登录失败，请稍后再试！");
			}
		} catch (Exception exception) {
			// Any exception, such as a body that fails to parse, is treated like an unknown result
			// code.
			LoginManager.clearLoginState(firstLogin);
			exception.printStackTrace();
			callback.onFail("", "登录失败，请稍后再试！");
		}
	}
}
