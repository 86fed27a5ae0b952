package com.jd.app.reader.login;

import android.text.TextUtils;

import com.jd.app.reader.R;
import jd.wjlogin_sdk.common.listener.AbsFailureProcessor;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

/**
 * Answer of the sign-in SDK to a WeChat code: success goes on to the session check, refusals go to
 * the union-login processor.
 */
class WxLoginResultCallback extends OnLoginCallback {
    final WxLoginCallback owner;

    WxLoginResultCallback(WxLoginCallback owner, AbsFailureProcessor processor) {
        super(processor);
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.activity.dismissWaitingDialog();
        owner.activity.startLoginFlow();
    }

    @Override
    public void onFail(FailResult failResult) {
        owner.activity.dismissWaitingDialog();
        super.onFail(failResult);
    }

    @Override
    public void onError(ErrorResult errorResult) {
        owner.activity.dismissWaitingDialog();
        String msg = errorResult != null && !TextUtils.isEmpty(errorResult.getErrorMsg())
                ? errorResult.getErrorMsg() : owner.activity.getString(R.string.server_error);
        owner.activity.showToast(msg);
    }
}
