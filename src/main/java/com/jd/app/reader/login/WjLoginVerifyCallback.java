/*
 * Handles the h5BackToApp result for typelogin_in=wjlogin return links in BindWebViewClient.
 * Success reloads the bind page, while failure or error always toasts a message and closes the
 * LGBindWebActivity.
 */
package com.jd.app.reader.login;

import android.text.TextUtils;

import com.weltetia.app.reader.tools.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class WjLoginVerifyCallback extends OnCommonCallback {
    final BindWebViewClient owner;

    WjLoginVerifyCallback(BindWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        this.owner.activity.loadBindPage();
    }

    @Override
    public void onFail(FailResult failResult) {
        // The fixed fallback is replaced only by a non-empty SDK message, so a null FailResult
        // still toasts the fallback.
        String error = "验证失败";
        if (!(failResult == null || TextUtils.isEmpty(failResult.getMessage()))) {
            error = failResult.getMessage();
        }
        ToastUtils.showToast(this.owner.activity.getApplication(), error);
        this.owner.activity.finish();
    }

    @Override
    public void onError(ErrorResult errorResult) {
        String error = null;
        // Both a null ErrorResult and an empty message select the unknown-error fallback.
        if (errorResult == null || TextUtils.isEmpty(errorResult.getErrorMsg())) {
            error = "未知错误";
        } else {
            error = errorResult.getErrorMsg();
        }
        ToastUtils.showToast(this.owner.activity.getApplication(), error);
        this.owner.activity.finish();
    }
}
