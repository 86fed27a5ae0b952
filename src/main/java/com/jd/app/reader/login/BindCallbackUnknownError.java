/*
 * Handles the h5BackToApp result for the bind-phone-number return link. Success reloads the bind
 * page, while failure or error always toasts a message and closes the LGBindWebActivity.
 */
package com.jd.app.reader.login;

import android.text.TextUtils;

import com.weltetia.app.reader.tools.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class BindCallbackUnknownError extends OnCommonCallback {
    final BindWebViewClient owner;

    BindCallbackUnknownError(BindWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        this.owner.activity.loadBindPage();
    }

    @Override
    public void onFail(FailResult failResult) {
        // This starts as a fixed fallback and is replaced only by a non-empty SDK message; for
        // example, a FailResult with an empty message still toasts the fallback.
        String toastMsg = "绑定失败";
        if (failResult != null && !TextUtils.isEmpty(failResult.getMessage())) {
            toastMsg = failResult.getMessage();
        }
        ToastUtils.showToast(this.owner.activity.getApplication(), toastMsg);
        this.owner.activity.finish();
    }

    @Override
    public void onError(ErrorResult errorResult) {
        String error = null;
        if (!(errorResult == null || TextUtils.isEmpty(errorResult.getErrorMsg()))) {
            error = errorResult.getErrorMsg();
        } else {
            // This covers both a null ErrorResult and one with an empty message.
            error = "未知错误";
        }
        ToastUtils.showToast(this.owner.activity.getApplication(), error);
        this.owner.activity.finish();
    }
}
