/*
 * Login SDK callback whose error, failure and success handlers all do nothing, for calls whose
 * outcome is not needed.
 */
package com.jd.app.reader.login.utils;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

final class EmptyLoginCallback extends OnCommonCallback {
    @Override
    public void onError(ErrorResult result) {
    }

    @Override
    public void onFail(FailResult result) {
    }

    @Override
    public void onSuccess() {
    }
}
