/*
 * Handles the SDK result of a LoginActivity login request by always dismissing the waiting dialog;
 * only failure and error also reset the login type and report a message.
 */
package com.jd.app.reader.login;

import android.text.TextUtils;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class LoginCallback extends OnCommonCallback {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Success leaves the login type set and shows nothing.
        this.activity.dismissWaitingDialog();
    }

    @Override
    public void onFail(FailResult failResult) {
        this.activity.dismissWaitingDialog();
        this.activity.resetLoginType();
        ToastUtils.showToast(BaseApplication.getJDApplication(), failResult.getMessage());
    }

    @Override
    public void onError(ErrorResult errorResult) {
        this.activity.dismissWaitingDialog();
        // login type 置空
        this.activity.resetLoginType();
        // An empty error message produces no toast, whereas onFail hands its message to ToastUtils
        // as is.
        if (!TextUtils.isEmpty(errorResult.getErrorMsg())) {
            this.activity.showToast(errorResult.getErrorMsg());
        }
    }
}
