/*
 * Receives phone login presenter events and applies them to the PhoneNumberLoginView it holds,
 * writing directly into that view's package-visible fields. A countdown tick restarts the view's
 * SMS timer and locks the send-code button. Request, loading and button-visibility events are
 * forwarded to the view's eventListener when one is set. The remaining events toggle the send
 * button, the password-setting layout or the register view.
 */
package com.jd.app.reader.login.view;

import android.view.View;

import com.jd.app.reader.login.PhoneLoginPresenter;

class PhoneLoginCallback implements PhoneLoginPresenter.PhoneLoginListener {

    final PhoneNumberLoginView view;

    PhoneLoginCallback(PhoneNumberLoginView view) {
        this.view = view;
    }

    @Override
    public void onCountdownTick(int sec) {
        view.codeInput.requestFocus();
        // Any running timer is cancelled first so two timers never drive the button at the same
        // time.
        if (view.countDownTimer!=null) {
            view.countDownTimer.cancel();
        }
        // The new timer lasts sec seconds and ticks once per second, so sec 60 gives 60000 ms in
        // 1000 ms steps.
        view.countDownTimer = view.new SmsCountDownTimer(sec*1000,1000);
        view.countDownTimer.start();
        view.sendCodeButton.setEnabled(false);
        // The label is a fixed prefix, the second count and a fixed suffix, so sec 60 shows 60s
        // inside the text.
        view.sendCodeButton.setText("\u91cd\u65b0\u53d1\u9001\uff08" + sec + "s\uff09");
    }

    @Override
    public void onButtonVisibilityChanged(boolean visibility) {
        if (view.eventListener != null) {
            view.eventListener.onButtonVisibilityChanged(visibility);
        }
    }

    @Override
    public void onPasswordLoadingChanged(boolean loading) {
        view.sendCodeButton.setEnabled(loading);
        if(loading){
            view.sendCodeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
        }else {
            // When loading stops, a running countdown is cancelled and the button text is left as
            // it was.
            if (view.countDownTimer!=null) {
                view.countDownTimer.cancel();
            }
        }

    }

    @Override
    public void onResendingChanged(boolean resending) {
        view.setSettingPasswordLayoutVisibility(resending);
    }

    @Override
    public void onButtonChanged(boolean visibility) {
        // true while a code request is in flight; the login button itself stays on screen.
        view.sendCodeButton.setEnabled(!visibility);
    }

    @Override
    public void onCountdownFinished() {
        if (view.registerProctorView != null) {
            view.registerProctorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestStart() {
        if (view.eventListener != null) {
            view.eventListener.onRequestStart();
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        if (view.eventListener != null) {
            view.eventListener.onLoadingChanged(loading);
        }
    }
}
