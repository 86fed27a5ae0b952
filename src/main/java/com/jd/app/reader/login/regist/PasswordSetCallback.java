/*
 * Receives the outcome of the password-set request for the register screen. Every outcome first
 * clears the activity's isRequesting flag; errors and failures then show a toast with the SDK's
 * message, and success hands off to the activity's onRegisterSuccess.
 */
package com.jd.app.reader.login.regist;

import android.widget.Toast;

import com.weltetia.app.reader.tools.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

import com.weltetia.app.reader.tools.util.ToastCompat;

class PasswordSetCallback extends OnCommonCallback {

    final LGRegisterPasswordSetActivity activity;

    PasswordSetCallback(LGRegisterPasswordSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorResult result) {
        this.activity.isRequesting = false;
        // A null error result clears the flag but shows no toast.
        if (result != null) {
            ToastUtils.showToast(this.activity.getApplication(), result.getErrorMsg());
        }

    }

    @Override
    public void onFail(FailResult result) {
        this.activity.isRequesting = false;
        // Duration 1 is Toast.LENGTH_LONG.
        ToastCompat.show(Toast.makeText(this.activity.context, result.getMessage(), 1));
    }

    @Override
    public void onSuccess() {
        this.activity.isRequesting = false;
        this.activity.onRegisterSuccess();
    }
}
