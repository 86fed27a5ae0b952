/*
 * Final step after campus registration. It receives the result of the automatic LoginHelper.login
 * started by SignUpCampusRegisterCallback and hides loading on both paths. On success it saves the
 * phone as the current account, posts a reload event and shows a registration toast. It then opens
 * the main screen and finishes the sign-up screen.
 */
package com.jd.app.reader.login.campus;

import android.os.Bundle;

import com.jd.app.reader.login.callback.ResultCallback;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.event.ReloadEventP;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class SignUpCampusLoginCallback implements ResultCallback {
	/**
	 * The sign-up activity is reached through the register callback that created this one.
	 */
	final SignUpCampusRegisterCallback registerCallback;
    SignUpCampusLoginCallback(SignUpCampusRegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    @Override
    public void onFail(String code, String message) {
        registerCallback.activity.dismissLoading();

        // Reaching here means registration succeeded but the automatic sign-in did not. Only an
        // "auto login failed" toast is shown.
        ToastUtils.showToast(registerCallback.activity.getApplication(), "自动登录失败");
    }

    @Override
    public void onSuccess() {
        registerCallback.activity.dismissLoading();

        // 记录登录账号
        SpUtils.putString(registerCallback.activity.getApplication(), SpKey.CURRENT_SIGN_IN_ACCOUNT, registerCallback.activity.phone);

        // Posts the same ReloadEventP(0) as the login flow to the default EventBus.
        EventBus.getDefault().post(new ReloadEventP(0));

        ToastUtils.showToast(registerCallback.activity.getApplication(), "注册成功");

        Bundle extras = new Bundle();
        extras.putInt("tableIndex", 1);
        // Uses the same tableIndex 1 extra and fixed flags as the login flow. The finish call
        // below then closes the sign-up screen.
        ActivityRouter.startActivityWithFlags(
        		registerCallback.activity,
                ActivityTag.JD_MAIN_ACTIVITY,
                extras,
                67108864);

        registerCallback.activity.finish();
    }
}
