/*
 * Reacts to the result of a bindAccountLogin request started by BindWebViewClient. On success it
 * reloads the bind page in the same LGBindWebActivity; on failure or error it shows a message and
 * closes that activity.
 */
package com.jd.app.reader.login;

import android.text.TextUtils;

import com.weltetia.app.reader.tools.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class BindAccountCallback extends OnCommonCallback {
    final BindWebViewClient owner;

    BindAccountCallback(BindWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        // The activity stays open on success; only the failure paths below call finish().
        this.owner.activity.loadBindPage();
    }

    @Override
    public void onFail(FailResult failResult) {
        // A null result, or one with a null or empty message, falls back to a fixed retry-later
        // text, so a toast always appears before closing.
        if (failResult != null && !TextUtils.isEmpty(failResult.getMessage())) {
            ToastUtils.showToast(this.owner.activity.getApplication(), failResult.getMessage());
        } else {
            ToastUtils.showToast(this.owner.activity.getApplication(), "绑定帐号失败，请稍后重试！");
        }
        this.owner.activity.finish();
    }

    @Override
    public void onError(ErrorResult errorResult) {
        if (errorResult != null && !TextUtils.isEmpty(errorResult.getErrorMsg())) {
            ToastUtils.showToast(this.owner.activity.getApplication(), errorResult.getErrorMsg());
        } else {
            ToastUtils.showToast(this.owner.activity.getApplication(), "绑定帐号失败，请稍后重试！");
        }
        this.owner.activity.finish();
    }
}
