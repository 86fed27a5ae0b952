/*
 * Handles the result of the captcha request for PhoneLoginPresenter. Success resends the SMS code,
 * a failure carrying a session id opens verification, and errors restore the buttons and show a
 * message.
 */
package com.jd.app.reader.login;

import android.text.TextUtils;

import com.jd.app.reader.R;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class PhoneCaptchaCallback extends OnCommonCallback {

    final PhoneLoginPresenter controller;


    PhoneCaptchaCallback(PhoneLoginPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onError(ErrorResult errorResult) {
        controller.showToast(errorResult.getErrorMsg());
        controller.notifyButtonChanged(false);
        controller.notifyPasswordButtonChanged(true);
    }

    @Override
    public void onFail(FailResult failResult) {
        // A null result shows the generic server error, and a result whose string value is empty
        // shows its message. Otherwise the value is stored as the presenter's sessionId and
        // verification starts with it.
        controller.notifyButtonChanged(false);
        if (failResult == null) {
            ToastUtils.showToast(BaseApplication.getBaseApplication(), controller.context.getResources().getString(R.string.server_error));
            return;
        }

        this.controller.sessionId = failResult.getStrVal();
        if (TextUtils.isEmpty(this.controller.sessionId)) {
            ToastUtils.showToast(BaseApplication.getBaseApplication(), failResult.getMessage());
        } else {
            controller.startVerify(this.controller.sessionId);
        }
    }

    @Override
    public void onSuccess() {
        controller.notifyButtonChanged(false);
        // Passes an empty number and token here, unlike PhoneVerifyCallback, which passes the
        // phone number and verify token.
        controller.resendSmsCode("", "");
    }
}
