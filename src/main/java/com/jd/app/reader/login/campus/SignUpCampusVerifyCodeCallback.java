/*
 * Receives the result of a send-verification-code request on the sign-up screen. Success shows a
 * toast, focuses the code field and starts the countdown. Failure shows an error toast.
 */
package com.jd.app.reader.login.campus;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.login.event.GetVerificationCodeEvent;
import com.weltetia.app.reader.data.entity.login.SendVerifyCodeResultEntity;
import com.weltetia.app.reader.tools.util.ToastUtils;

class SignUpCampusVerifyCodeCallback extends GetVerificationCodeEvent.SendVerifyCodeCallback {
	final SignUpCampusActivity activity;

    SignUpCampusVerifyCodeCallback(SignUpCampusActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SendVerifyCodeResultEntity.SendVerifyCodeEntity data) {
        ToastUtils.showToast(activity.getApplication(), "验证码发送成功");
        activity.verificationCodeEt.requestFocus();
        // Focus moves to the code input before the countdown starts.
        activity.startCountdown();
    }

    @Override
    public void onFail(int code, String msg) {
        // Codes below 200 use the generic "try again later" text, and 200 and above show msg. So
        // 200 shows the server message here, while the login screen's callback shows its fixed
        // text.
        String errorMsg = (code < 200 ? "验证码发送失败，请稍后再试" : msg);
        ToastUtils.showToast(activity.getApplication(), errorMsg);
    }
}
