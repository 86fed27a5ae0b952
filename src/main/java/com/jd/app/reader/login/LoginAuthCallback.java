/*
 * Receives the result of the authorization login started by LoginActivity. Success continues into
 * startLoginFlow; failure and error close the login dialog and toast a fixed label followed by the
 * SDK's message.
 */
package com.jd.app.reader.login;

import android.util.Log;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class LoginAuthCallback extends OnCommonCallback {
    final LoginActivity activity;

    LoginAuthCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Log.d("lin_LoginActivity", "onSuccess() called");
        // Every path ends with resetLoginType; on success it runs after startLoginFlow has been
        // called.
        this.activity.startLoginFlow();
        this.activity.resetLoginType();
    }

    @Override
    public void onFail(FailResult failResult) {
        Log.d("lin_LoginActivity", "onFail() called with: failResult = [" + failResult + "]");
        // The dialog is dismissed before the type reset and the toast, which uses the application
        // from BaseApplication rather than the activity.
        this.activity.dismissLoginDialog();
        this.activity.resetLoginType();
        ToastUtils.showToast(BaseApplication.getJDApplication(), "授权登录 fail=" + failResult.getMessage());
    }

    @Override
    public void onError(ErrorResult errorResult) {
        Log.d("lin_LoginActivity", "onError() called with: errorResult = [" + errorResult + "]");
        this.activity.dismissLoginDialog();
        this.activity.resetLoginType();
        ToastUtils.showToast(BaseApplication.getJDApplication(), "授权登录 error=" + errorResult.getErrorMsg());
    }
}
