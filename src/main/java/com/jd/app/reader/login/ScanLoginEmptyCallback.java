package com.jd.app.reader.login;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

/**
 * An OnCommonCallback whose error, failure and success handlers are all empty, so a request given
 * this callback ends with no visible reaction on LoginScanCodeActivity.
 */
class ScanLoginEmptyCallback extends OnCommonCallback {

    final LoginScanCodeActivity activity;

    ScanLoginEmptyCallback(LoginScanCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorResult errorResult) {

    }

    @Override
    public void onFail(FailResult failResult) {

    }

    @Override
    public void onSuccess() {

    }
}
