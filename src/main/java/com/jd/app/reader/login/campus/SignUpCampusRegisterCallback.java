/*
 * Handles the sign-up response. On success it stores the ghost pin and team id from the returned
 * login info, then signs in automatically through a SignUpCampusLoginCallback. On failure it hides
 * loading and shows a toast.
 */
package com.jd.app.reader.login.campus;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.login.LoginHelper;
import com.jd.app.reader.login.event.TodoSignUpEvent;
import com.weltetia.app.reader.data.entity.login.LoginInfoResultEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.util.ToastUtils;

class SignUpCampusRegisterCallback extends TodoSignUpEvent.RegisterCallback {
    final SignUpCampusActivity activity;

    SignUpCampusRegisterCallback(SignUpCampusActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginInfoResultEntity.LoginInfoEntity data) {
        UserManager.getInstance().setGhostPin(data.getGhostPin());
        UserManager.getInstance().setTeamId(data.getTeamId());

        // Loading stays visible through the automatic login; the login callback hides it.
        LoginHelper.login(new SignUpCampusLoginCallback(this), false);
    }

    @Override
    public void onFail(int code, String msg) {
        activity.dismissLoading();

        // Codes below 200 get a generic "registration failed" toast, and 200 and above show msg.
        // So code 200 shows the server message here, while LoginCampusInfoCallback shows its fixed
        // text for 200.
        if (code < 200) {
            ToastUtils.showToast(activity.getApplication(), "注册失败");
        } else {
            ToastUtils.showToast(activity.getApplication(), msg);
        }
    }
}
