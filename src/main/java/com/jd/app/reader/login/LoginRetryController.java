package com.jd.app.reader.login;

import android.text.TextUtils;

import com.jd.app.reader.R;
import com.huawei.hms.auth.api.signin.HuaweiIdSignIn;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.weltetia.app.reader.res.dialog.DialogHelper;

import jd.wjlogin_sdk.common.listener.UnionLoginFailProcessor;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;

/**
 * Refusals of a sign-in through another account (WeChat, Huawei) on the login screen: a missing
 * phone binding opens the bind page, an SMS check opens the risk page, a refused Huawei token signs
 * the Huawei ID out and tries again (TaskSuccessListener / TaskFailureListener count the retries).
 */
class LoginRetryController extends UnionLoginFailProcessor {
    final LoginActivity activity;

    LoginRetryController(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBind(FailResult result) {
        activity.dismissWaitingDialog();
        JumpResult jumpResult = result.getJumpResult();
        if (jumpResult == null) {
            onCommonHandler(result);
            return;
        }
        DialogHelper.showMessageDialog(activity, "提示", result.getMessage(), "去绑定", "取消",
                new BindPhoneDialogListener(this, jumpResult.getUrl(), jumpResult.getToken()));
    }

    @Override
    public void onSendMsg(FailResult result) {
        activity.dismissWaitingDialog();
        JumpResult jumpResult = result.getJumpResult();
        if (jumpResult == null) {
            onCommonHandler(result);
            return;
        }
        DialogHelper.showMessageDialog(activity, "提示", result.getMessage(), "确定", "取消",
                new SmsDialogListener(this, jumpResult.getUrl(), jumpResult.getToken()));
    }

    @Override
    public void onCommonHandler(FailResult result) {
        activity.dismissWaitingDialog();
        if (activity.pendingLoginType == LoginActivity.LOGIN_TYPE_HUAWEI && activity.loginStep < 3) {
            activity.loginStep++;
            HuaweiIdSignIn.getClient(activity, HuaweiIdSignInOptions.DEFAULT_SIGN_IN).signOut()
                    .addOnSuccessListener(new TaskSuccessListener(this))
                    .addOnFailureListener(new TaskFailureListener(this));
            return;
        }
        activity.resetLoginStep();
        activity.resetLoginType();
        if (result != null && !TextUtils.isEmpty(result.getMessage())) {
            activity.showToast(result.getMessage());
        } else {
            activity.showToast(activity.getString(R.string.server_error));
        }
    }
}
