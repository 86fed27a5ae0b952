package com.jd.app.reader.login;

import com.jd.app.reader.login.callback.ResultCallback;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * Receives the outcome of a login check for LoginActivity and closes loginDialog first in either
 * case. A failure shows the given message as a toast through the application context, while
 * success hands over to onLoginSuccess.
 */
class LoginResultCallback implements ResultCallback {

    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String code, String message) {
        activity.dismissLoginDialog();
        ToastUtils.showToast(BaseApplication.getJDApplication(), message);
    }

    @Override
    public void onSuccess() {
        activity.dismissLoginDialog();
        activity.onLoginSuccess();
    }
}
