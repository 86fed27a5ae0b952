/*
 * Maps SMS-login failure reply codes to presenter feedback after LoginFailHandler's common
 * handling runs. Loading is cleared first, then each code takes one branch. One code turns loading
 * back on, several show fixed or server messages, and one is reported to the crash reporter with
 * no toast. Unlisted codes show the server message.
 */
package com.jd.app.reader.login;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import jd.wjlogin_sdk.model.FailResult;

class PhoneSmsLoginFailureHandler extends LoginFailHandler {

    final PhoneLoginPresenter controller;

    PhoneSmsLoginFailureHandler(PhoneLoginPresenter controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public void onCommonHandler(FailResult result) {
        super.onCommonHandler(result);
        controller.notifyLoadingChanged(false);

        byte replyCode = result.getReplyCode();
        // Sets the flag directly and notifies the listener, reversing the
        // notifyLoadingChanged(false) just above.
        if (replyCode == 49) {
            controller.loading = true;
            if (controller.listener != null) {
                controller.listener.onLoadingChanged(true);
            }
        } else if (replyCode == 29) {
            controller.showToast("页面或验证码过期，请返回重试。");
        } else if (replyCode == 25) {
            controller.showToast(result.getMessage());
        }  else if (replyCode == 52) {
            controller.showToast(result.getMessage());
        } else if (replyCode == 66) {
            controller.showToast("页面或验证码过期，请重新获取。");
        } else if (replyCode == 115) {
            // Reports a caught exception wrapping the result to Bugly instead of showing anything
            // to the user.
            Log.e("dev_PhoneNumberLogin", "onCommonHandler: need check address history");
            LoginUnknownFailCodeException exception = new LoginUnknownFailCodeException(result);
            CrashReport.postCatchedException(exception);
        } else {
            controller.showToast(result.getMessage());
        }
    }
}
