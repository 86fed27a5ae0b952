/*
 * Handles the outcome of the SMS-code login for PhoneLoginPresenter. Failures go through
 * super.onFail to the AbsFailureProcessor given at construction. Errors clear loading and show the
 * error text or a fixed fallback. Success clears loading, saves the phone number to
 * UserPreferences and tells the presenter's listener to proceed.
 */
package com.jd.app.reader.login;

import android.text.TextUtils;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.sp.UserKey;
import com.weltetia.app.reader.tools.sp.UserPreferences;
import com.weltetia.app.reader.tools.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.AbsFailureProcessor;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class PhoneSmsLoginCallback extends OnLoginCallback {

    final PhoneLoginPresenter controller;

    PhoneSmsLoginCallback(PhoneLoginPresenter controller, AbsFailureProcessor processor) {
        super(processor);
        this.controller = controller;
    }

    @Override
    public void onError(ErrorResult errorResult) {
        controller.notifyLoadingChanged(false);
        String errorMsg = errorResult.getErrorMsg();
        // A null or empty message falls back to the fixed text, so the toast is never blank.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "登录失败，请稍后重试！";
        }
        ToastUtils.showToast(BaseApplication.getJDApplication(), errorMsg);
    }

    @Override
    public void onFail(FailResult result) {
        super.onFail(result);
    }

    @Override
    public void onSuccess() {
        controller.notifyLoadingChanged(false);
        UserPreferences.putString(controller.context,
                UserKey.USER_PHONE_NUMBER, controller.phoneNumber);
        // The listener is optional; without one the number is still saved but nothing else is
        // notified.
        if (controller.listener != null) {
            controller.listener.onRequestStart();
        }
    }
}
