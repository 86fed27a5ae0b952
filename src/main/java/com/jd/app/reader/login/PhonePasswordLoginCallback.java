/*
 * Receives the result of the phone-and-password request sent by
 * PhoneLoginPresenter.loginWithPassword, passing the given failure processor to the base class. On
 * success it goes on to LoginHelper.login with a PhoneBindCallback. On error or failure it shows
 * the message and then clears loading.
 */
package com.jd.app.reader.login;

import jd.wjlogin_sdk.common.listener.AbsFailureProcessor;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class PhonePasswordLoginCallback extends OnCommonCallback {

    final PhoneLoginPresenter presenter;
    /**
     * Kept so that PhoneBindCallback can save the number this login used.
     */
    final String phoneNumber;

    PhonePasswordLoginCallback(PhoneLoginPresenter phoneLoginPresenter, AbsFailureProcessor failProcessor, String phoneNumber) {
        super(failProcessor);
        this.presenter = phoneLoginPresenter;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSuccess() {
        // Loading stays on here; PhoneBindCallback clears it on its failure path.
        LoginHelper.login(new PhoneBindCallback(this), false);
    }

    @Override
    public void onError(ErrorResult errorResult) {
        presenter.showToast(errorResult.getErrorMsg());
        presenter.notifyLoadingChanged(false);
    }

    @Override
    public void onFail(FailResult failResult) {
        presenter.showToast(failResult.getMessage());
        presenter.notifyLoadingChanged(false);
    }
}
