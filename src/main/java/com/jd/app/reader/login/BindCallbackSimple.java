/*
 * Handles the h5BackToApp result for the generic return-link branch of BindWebViewClient. Success
 * reloads the bind page; anything else closes the LGBindWebActivity after an optional toast.
 */
package com.jd.app.reader.login;

import com.weltetia.app.reader.tools.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class BindCallbackSimple extends OnCommonCallback {
    final BindWebViewClient owner;

    BindCallbackSimple(BindWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        this.owner.activity.loadBindPage();
    }

    @Override
    public void onFail(FailResult failResult) {
        // The SDK message is shown as given, with no fallback text.
        ToastUtils.showToast(this.owner.activity.getApplication(), failResult.getMessage());
        this.owner.activity.finish();
    }

    @Override
    public void onError(ErrorResult errorResult) {
        // A null ErrorResult skips the toast but still closes the activity.
        if (errorResult != null) {
            ToastUtils.showToast(this.owner.activity.getApplication(), errorResult.getErrorMsg());
        }
        this.owner.activity.finish();
    }
}
