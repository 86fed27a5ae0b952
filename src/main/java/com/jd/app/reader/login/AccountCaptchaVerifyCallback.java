/*
 * Carries the account, password and captcha sid into the captcha check that
 * AccountLoginPresenter.startVerify opens, and turns each outcome into the next step on that
 * presenter. Failures are ignored and SSL errors become a toast. showButton only disables the
 * listener's button.
 */
package com.jd.app.reader.login;

import android.view.View;

import com.jd.verify.SSLDialogCallback;
import com.jd.verify.model.IninVerifyInfo;

import jd.wjlogin_sdk.util.MD5;

class AccountCaptchaVerifyCallback implements SSLDialogCallback {
    final AccountLoginPresenter owner;
    final String account;
    final String password;
    final String captchaSid;

    AccountCaptchaVerifyCallback(AccountLoginPresenter accountLoginPresenter, String account, String password, String captchaSid) {
        this.owner = accountLoginPresenter;
        this.account = account;
        this.password = password;
        this.captchaSid = captchaSid;
    }

    @Override
    public void invalidSessiongId() {
        // The presenter's sessionId is not cleared here, so login() goes straight back to
        // startVerify with the same stored sid.
        owner.login(account, password);
    }

    @Override
    public void onFail(String error) {
    }

    @Override
    public void onSSLError() {
        owner.showToast("SSLError,请稍后再试！");
    }

    @Override
    public void onSuccess(IninVerifyInfo info) {
        owner.verifyView.setVisibility(View.GONE);
        if (owner.listener != null) {
            owner.listener.onButtonChanged(true);
        }
        owner.setLoading(true);
        // The vt token from the verify result and the captcha sid go along with the password
        // passed through MD5.encrypt32. owner.loginCallback (an AccountLoginCallback) receives the
        // reply.
        owner.loginHelper.JDLoginWithPasswordNew(account, MD5.encrypt32(password), captchaSid, info.getVt(), owner.loginCallback);
    }

    @Override
    public void showButton(int button) {
        if (owner.listener != null) {
            owner.listener.onButtonChanged(false);
        }
    }
}
