/*
 * Handles the campus login-info response. On success it stores the returned ghost pin and team id
 * on the UserManager singleton. It then calls LoginHelper.login with a LoginCampusAccountCallback,
 * which finishes the flow. On failure it closes the loading dialog and shows a toast.
 */
package com.jd.app.reader.login.campus;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.login.LoginHelper;
import com.jd.app.reader.login.event.LoginCampusEvent;
import com.weltetia.app.reader.data.entity.login.LoginInfoResultEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.util.ToastUtils;

class LoginCampusInfoCallback extends LoginCampusEvent.LoginInfoCallback {
    final LoginCampusActivity activity;

    LoginCampusInfoCallback(LoginCampusActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginInfoResultEntity.LoginInfoEntity data) {
        // Both values are set before the login call below starts.
        UserManager.getInstance().setGhostPin(data.getGhostPin());
        UserManager.getInstance().setTeamId(data.getTeamId());

        LoginHelper.login(new LoginCampusAccountCallback(this), false);
    }

    @Override
    public void onFail(int code, String msg) {
        activity.dismissLoadingDialog();

        // Codes above 200 show the server's message. Codes of 200 or below show a generic "login
        // failed" toast. For example, 500 shows msg while 200 shows the fixed text.
        if (code > 200) {
            ToastUtils.showToast(activity.getApplication(), msg);
        } else {
            ToastUtils.showToast(activity.getApplication(), "登录失败");
        }
    }
}
