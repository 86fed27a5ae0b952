/*
 * Handles the reply to the SMS request sent by PhoneLoginPresenter.resendSmsCode, turning it into
 * button, countdown and toast updates. Success starts the countdown from the result's int value.
 * Failures choose a message and a countdown by reply code.
 */
package com.jd.app.reader.login;

import android.text.TextUtils;

import com.jd.app.reader.R;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.SuccessResult;

class SmsCodeCallback extends OnDataCallback<SuccessResult> {

    final PhoneLoginPresenter presenter;

    SmsCodeCallback(PhoneLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SuccessResult result) {
        if (presenter.listener != null) {
            presenter.notifyButtonChanged(false);
            // A null result falls back to 60. The button is reset only when a listener exists.
            presenter.listener.onCountdownTick(result != null ? result.getIntVal() : 60);//验证码已发送
        }
    }

    @Override
    public void onError(ErrorResult result) {
        // A null error result leaves the button state unchanged.
        if (result == null) {
            return;
        }
        presenter.notifyButtonChanged(false);
        presenter.showToast(result.getErrorMsg());
    }

    @Override
    public void onFail(FailResult result) {
        presenter.notifyButtonChanged(false);
        presenter.notifyButtonChanged(false);
        String defaultMessage = presenter.context.getResources().getString(R.string.server_error);
        // The button is reset before the null check, so even an empty failure re-enables it.
        if (result == null) {
            presenter.showToast(defaultMessage);
            return;
        }
        byte replyCode = result.getReplyCode();
        // For these three codes the result's int value drives the countdown. For example, -55 with
        // an int value of 45 ticks the listener with 45 and shows the retry-later text.
        if (replyCode == -76 || replyCode == 31 || replyCode == -55) {//验证频繁！
            int countdown = result.getIntVal();
            if (presenter.listener != null) {

                presenter.listener.onCountdownTick(countdown);
            }
            presenter.showToast("验证频繁，请稍后再试。或使用账号密码登录。");
            return;
        } else if (replyCode == 7) {
            //手机号未注册
            int countdown = result.getIntVal();
            if (presenter.listener != null) {
                // Ticking and then finishing at once resets the listener's timer for an
                // unregistered number.
                presenter.listener.onCountdownTick(countdown);
                presenter.listener.onCountdownFinished();
            }
            presenter.showToast("手机号未注册");
            return;
        } else if (replyCode == -77) {
            //短信发送次数已达上限
            presenter.notifyPasswordButtonChanged(false);
            presenter.showToast("短信发送次数已达上限");
            return;
        }

        // Any other code shows the server message, or the server_error string when that message is
        // empty.
        String message = TextUtils.isEmpty(result.getMessage()) ? defaultMessage : result.getMessage();
        presenter.showToast(message);


    }
}
