/*
 * Final step of campus phone login. It receives the result of the LoginHelper.login call started
 * by LoginCampusInfoCallback and closes the loading dialog on both paths. On success it saves the
 * account, broadcasts a reload and opens the main screen.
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

class LoginCampusAccountCallback implements ResultCallback {
    /**
     * The activity is reached through the info callback that created this one, so both callbacks
     * act on the same screen.
     */
    final LoginCampusInfoCallback holder;

    LoginCampusAccountCallback(LoginCampusInfoCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onFail(String code, String message) {
        holder.activity.dismissLoadingDialog();

        // On failure the code and message are ignored and a fixed "login failed" toast is shown.
        ToastUtils.showToast(holder.activity.getApplication(), "登录失败");
    }

    @Override
    public void onSuccess() {
        holder.activity.dismissLoadingDialog();

        // Stores the phone held on the login activity under CURRENT_SIGN_IN_ACCOUNT in shared
        // preferences.
        SpUtils.putString(holder.activity.getApplicationContext(), SpKey.CURRENT_SIGN_IN_ACCOUNT, holder.activity.phone);
        EventBus.getDefault().post(new ReloadEventP(0));
        // Sends message 3 to the static handler on LoginCampusActivity before this activity
        // finishes.
        LoginCampusActivity.handler.sendEmptyMessage(3);

        Bundle extras = new Bundle();
        extras.putInt("tableIndex", 1);
        // The main screen gets tableIndex 1 and a fixed set of intent flags. The finish call after
        // it closes the login screen.
        ActivityRouter.startActivityWithFlags(holder.activity, ActivityTag.JD_MAIN_ACTIVITY, extras, 67108864);
        holder.activity.finish();
    }
}
