/*
 * Receives the outcome of the verification dialog for phone login. It keeps the phone number it
 * was built with, so a successful check resends the SMS code with that number and the returned
 * verify token. An invalid session starts the captcha request again, and failures reset the
 * buttons.
 */
package com.jd.app.reader.login;

import com.jd.verify.SSLDialogCallback;
import com.jd.verify.model.IninVerifyInfo;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class PhoneVerifyCallback implements SSLDialogCallback {
    final PhoneLoginPresenter controller;

    final String phoneNumber;

    PhoneVerifyCallback(PhoneLoginPresenter controller, String phoneNumber) {
        this.controller = controller;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void invalidSessiongId() {
        // An expired session restarts from sendCaptcha instead of failing.
        controller.notifyButtonChanged(false);
        controller.sendCaptcha();
    }

    @Override
    public void onFail(String message) {
        controller.showToast(message);
        controller.notifyButtonChanged(false);
        controller.notifyPasswordButtonChanged(true);
    }

    @Override
    public void onSSLError() {
        controller.notifyButtonChanged(false);
        controller.notifyPasswordButtonChanged(true);
        ToastUtils.showToast(BaseApplication.getBaseApplication(), "请退出页面重试。");
    }

    @Override
    public void onSuccess(IninVerifyInfo info) {
        // Notifies the listener directly with true, then passes info.getVt() and the stored number
        // to resendSmsCode.
        if (controller.listener != null) {
            controller.listener.onButtonChanged(true);
        }
        controller.resendSmsCode(phoneNumber, info.getVt());
    }

    @Override
    public void showButton(int buttonId) {
        // buttonId is ignored, and both buttons are set to false.
        controller.notifyButtonChanged(false);
        controller.notifyPasswordButtonChanged(false);
    }
}
