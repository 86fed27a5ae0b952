/*
 * Receives the reply to the password login sent from the account captcha and password paths of
 * AccountLoginPresenter. The constructor hands the given AbsFailureProcessor to the base class.
 * Success resets the failure counter and tells the listener the request has started.
 */
package com.jd.app.reader.login;

import android.text.TextUtils;

import jd.wjlogin_sdk.common.listener.AbsFailureProcessor;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.ErrorResult;

class AccountLoginCallback extends OnLoginCallback {

    final AccountLoginPresenter owner;

    AccountLoginCallback(AccountLoginPresenter accountLoginPresenter, AbsFailureProcessor absFailureProcessor) {
        super(absFailureProcessor);
        this.owner = accountLoginPresenter;
    }

    @Override
    public void onSuccess() {
        // Resetting to 0 means AccountLoginFailureHandler counts only the misses since the last
        // successful login.
        owner.failCount = 0;
        if (owner.listener != null) {
            owner.listener.onRequestStart();
        }
    }

    @Override
    protected void beforeHandleResult() {
        super.beforeHandleResult();
    }

    @Override
    protected void afterHandleResult() {
        super.afterHandleResult();

    }
    @Override
    public void onError(ErrorResult errorResult) {
        owner.setLoading(false);
        // 默认提示错误
        String defaultTip = "登录失败，请稍后重试！";
        // A null or empty server message falls back to the generic retry text, because showToast
        // drops empty strings.
        String errorMsg = errorResult.getErrorMsg();
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = defaultTip;
        }
        owner.showToast(errorMsg);
    }
}
