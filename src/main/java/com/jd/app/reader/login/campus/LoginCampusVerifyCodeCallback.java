/*
 * Receives the result of a send-verification-code request on the login screen. Success shows a
 * toast, focuses the code field and starts the resend countdown. Failure shows an error toast.
 */
package com.jd.app.reader.login.campus;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.login.event.GetVerificationCodeEvent;
import com.weltetia.app.reader.data.entity.login.SendVerifyCodeResultEntity;
import com.weltetia.app.reader.tools.util.ToastUtils;

class LoginCampusVerifyCodeCallback extends GetVerificationCodeEvent.SendVerifyCodeCallback {
    final LoginCampusActivity activity;

    LoginCampusVerifyCodeCallback(LoginCampusActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SendVerifyCodeResultEntity.SendVerifyCodeEntity data) {
        ToastUtils.showToast(activity.getApplication(), "验证码发送成功");
        activity.verificationCodeEt.requestFocus();
        // Focus moves to the code input before the countdown starts.
        activity.startCountDown();
    }

    @Override
    public void onFail(int code, String msg) {
        // Codes above 200 show the server message. Codes of 200 and below get the generic "try
        // again later" text, so 200 shows the fixed message.
        if (code > 200) {
            ToastUtils.showToast(activity.getApplication(), msg);
        } else {
            ToastUtils.showToast(activity.getApplication(), "验证码发送失败，请稍后再试");
        }
    }
}
