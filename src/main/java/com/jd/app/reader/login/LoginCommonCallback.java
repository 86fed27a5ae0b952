/*
 * Receives the login SDK's result for a step started from LoginActivity. On error or failure it
 * closes the waiting dialog, resets both the login type and the login step, and shows a toast with
 * the SDK's message or a generic server error. On success it closes the dialog, resets only the
 * step and starts the login flow.
 */
package com.jd.app.reader.login;

import android.text.TextUtils;

import com.jd.app.reader.R;

import jd.wjlogin_sdk.common.listener.AbsFailureProcessor;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class LoginCommonCallback extends OnCommonCallback {

    final LoginActivity activity;

    LoginCommonCallback(LoginActivity activity, AbsFailureProcessor processor) {
        super(processor);
        this.activity = activity;
    }

    @Override
    public void onError(ErrorResult errorResult) {

        activity.dismissWaitingDialog();
        activity.resetLoginType();
        activity.resetLoginStep();

        // Falls back to the server_error string when the result is null or its message is empty,
        // so a toast is shown in every error case.
        String msg = errorResult != null && !TextUtils.isEmpty(errorResult.getErrorMsg())
                ? errorResult.getErrorMsg() : activity.getString(R.string.server_error);
        activity.showToast(msg);

    }

    @Override
    public void onFail(FailResult failResult) {

        activity.dismissWaitingDialog();
        activity.resetLoginType();
        activity.resetLoginStep();

        String msg = failResult != null && !TextUtils.isEmpty(failResult.getMessage())
                ? failResult.getMessage() : activity.getString(R.string.server_error);
        activity.showToast(msg);

    }

    @Override
    public void onSuccess() {
        activity.dismissWaitingDialog();
        // Unlike the error paths, success keeps the current login type, so startLoginFlow
        // continues with it from a reset step.
        activity.resetLoginStep();
        activity.startLoginFlow();
    }

}
