/*
 * Handles login failures for AccountLoginPresenter on top of LoginFailHandler. Each override runs
 * the base behaviour first, then updates the presenter's loading state, failure counter and
 * messages. Unrecognised failures also get a message chosen by reply code and are reported to
 * CrashReport as a LoginUnknownFailCodeException.
 */
package com.jd.app.reader.login;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import jd.wjlogin_sdk.model.FailResult;

class AccountLoginFailureHandler extends LoginFailHandler {
    final AccountLoginPresenter owner;

    AccountLoginFailureHandler(AccountLoginPresenter accountLoginPresenter, Context context) {
        super(context);
        this.owner = accountLoginPresenter;
    }

    @Override
    protected void hideLoading() {
        super.hideLoading();
        // Clears both loading signals the presenter exposes: onLoadingChanged through setLoading
        // and onButtonVisibilityChanged through notifyLoadingChanged.
        owner.setLoading(false);
        owner.notifyLoadingChanged(false);
    }

    @Override
    public void accountNotExist(FailResult failResult) {
        super.accountNotExist(failResult);
        owner.setLoading(false);
        owner.failCount++;
        // failCount counts misses since the last success. The 1st and 2nd show the server message,
        // the 3rd to 10th open the forgot-password dialog, and from the 11th on only the fixed
        // ten-attempt toast appears.
        if (owner.failCount >= 3 && owner.failCount <= 10) {
            owner.showForgetPasswordDialog();
        } else if (owner.failCount > 10) {
            owner.showToast("密码错误10次，您可以找回密码或20分钟后再试");
        } else {
            owner.showToast(failResult.getMessage());
        }
    }

    @Override
    public void onCommonHandler(FailResult failResult) {
        super.onCommonHandler(failResult);
        // Nothing is shown when the result or its message is empty. Code -2 gets a fixed text, -62
        // goes to the listener as a titled message, and any other code gets a long toast with the
        // server text.
        if (failResult != null && !TextUtils.isEmpty(failResult.getMessage())) {
            if (failResult.getReplyCode() == -2) {
                ToastUtils.showToast(BaseApplication.getBaseApplication(), "登录异常，请稍后再试");
            } else if (failResult.getReplyCode() == -62) {
                if (owner.listener != null) owner.listener.onShowMessage("提示", failResult.getMessage());
            } else {
                ToastUtils.showToastWithDuration(BaseApplication.getBaseApplication(), failResult.getMessage(), Toast.LENGTH_LONG);
            }
        }
        if (owner.listener != null) owner.listener.onButtonVisibilityChanged(false);
        // Reported even when failResult is null or its message is empty.
        CrashReport.postCatchedException(new LoginUnknownFailCodeException(failResult));
    }
}
