/*
 * Failure handler for the phone-and-password login in PhoneLoginPresenter. After the base
 * LoginFailHandler runs, it clears loading. When a result is present, it also toasts the message
 * and reports the result to CrashReport.
 */
package com.jd.app.reader.login;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import jd.wjlogin_sdk.model.FailResult;

class PhoneLoginFailureHandler extends LoginFailHandler {
    final PhoneLoginPresenter presenter;

    PhoneLoginFailureHandler(PhoneLoginPresenter phoneLoginPresenter, Context context) {
        super(context);
        presenter = phoneLoginPresenter;
    }

    @Override
    public void onCommonHandler(FailResult failResult) {
        super.onCommonHandler(failResult);
        presenter.notifyLoadingChanged(false);
        if (failResult != null) {
            presenter.showToast(failResult.getMessage());

            CrashReport.postCatchedException(new LoginUnknownFailCodeException(failResult));
        }
    }
}
