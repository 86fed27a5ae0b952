/*
 * Receives the result of the captcha-sid request made by AccountLoginPresenter.login. Success
 * sends the password login at once with an empty sid and token. A failure that carries a sid
 * stores it and opens the captcha check. Errors show a toast. Every path first clears the
 * button-visibility loading signal.
 */
package com.jd.app.reader.login;

import android.text.TextUtils;

import com.jd.app.reader.R;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.util.MD5;

class PasswordLoginCallback extends OnCommonCallback {
    final AccountLoginPresenter owner;
    final String account;
    final String password;

    PasswordLoginCallback(AccountLoginPresenter accountLoginPresenter, String account, String password) {
        this.owner = accountLoginPresenter;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSuccess() {
        owner.notifyLoadingChanged(false);
        owner.setLoading(true);
        // The password goes through MD5.encrypt32. The shared loginCallback receives the result,
        // as it does on the captcha path.
        owner.loginHelper.JDLoginWithPasswordNew(account, MD5.encrypt32(password), "", "", owner.loginCallback);
    }

    @Override
    public void onError(ErrorResult errorResult) {
        owner.notifyLoadingChanged(false);
        String defaultMessage = owner.activity.getResources().getString(R.string.server_error);
        // Only a null message uses server_error; an empty one reaches showToast, which drops it.
        String message = errorResult.getErrorMsg() != null ? errorResult.getErrorMsg() : defaultMessage;
        owner.showToast(message);
    }

    @Override
    public void onFail(FailResult failResult) {
        owner.notifyLoadingChanged(false);
        // Storing the sid lets later login() calls skip this request. An empty value shows the
        // reply code and message, and the next login fetches a sid again.
        owner.sessionId = failResult.getStrVal();
        if (TextUtils.isEmpty(owner.sessionId)) {
            owner.showToast(failResult.getReplyCode() + " " + failResult.getMessage());
        } else {
            owner.startVerify(account, password, owner.sessionId);
        }
    }
}
