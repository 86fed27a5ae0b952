/*
 * Runs the account-and-password login. login() checks the input and the network, saves the
 * account, and then either asks the shared WJLoginHelper for a captcha sid or reuses the one
 * already in sessionId. The sid feeds startVerify, whose captcha callback sends the password
 * login; the reply goes to AccountLoginCallback and failures go to AccountLoginFailureHandler.
 * Those helper classes read and write the package-private fields here (verifyView, listener,
 * failCount, loginCallback). Listener updates are dropped while listener is null.
 */
package com.jd.app.reader.login;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.app.reader.R;
import com.jd.app.reader.login.utils.LoginHelperHolder;
import com.jd.verify.Verify;
import com.jd.verify.View.VerifyView;
import com.weltetia.app.reader.res.dialog.DialogHelper;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.DefaultLoader;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.UserKey;
import com.weltetia.app.reader.tools.sp.UserPreferences;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;

import org.json.JSONObject;

public class AccountLoginPresenter {

    /**
     * Kept as the same instance that loginCallback wraps, so failure handling and the login reply
     * share one handler.
     */
    private LoginFailHandler failProcessor;
    /**
     * Set only by PasswordLoginCallback.onFail from the failure's string value. Once it is
     * non-empty, later login() calls skip the sid request.
     */
    String sessionId;
    VerifyView verifyView;
    Activity activity;
    WJLoginHelper loginHelper;
    DefaultLoader loginGuard;
    AccountLoginListener listener;
    /**
     * Number of failed attempts since the last success. AccountLoginFailureHandler.accountNotExist
     * raises it and AccountLoginCallback.onSuccess resets it.
     */
    int failCount = 0;
    OnLoginCallback loginCallback;

    public AccountLoginPresenter(@NonNull Activity activity, @NonNull VerifyView verifyView) {
        // Its canClick check throttles the buttons of the forgot-password dialog.
        loginGuard = new DefaultLoader();
        this.activity = activity;
        this.verifyView = verifyView;
        initLoginHelper();
    }

    final void showForgetPasswordDialog() {
        DialogHelper.showConfirmDialog(activity, "账号或密码不正确",
                "找回密码", "取消", new ForgetPasswordClickListener(this));
    }

    private void initLoginHelper() {
        // This runs after activity is assigned in the constructor, because the failure handler
        // needs the activity as its Context.
        loginHelper = LoginHelperHolder.getLoginHelper();
        failProcessor = new AccountLoginFailureHandler(this, activity);
        loginCallback = new AccountLoginCallback(this, failProcessor);
    }

    final void setLoading(boolean isLoading) {
        if (listener != null) {
            listener.onLoadingChanged(isLoading);
        }

    }


    void showToast(String errMsg) {
        // Empty messages are skipped, so callers can pass server text that may be missing.
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), errMsg);
        }
    }

    public void login(String account, final String password) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return;
        }
        if (!NetWorkUtils.isNetworkConnected(activity)) {
            showToast(activity.getResources().getString(R.string.network_connect_error));
            return;
        }

        // The account is stored before any request is made, so it is kept even if the login later
        // fails.
        UserPreferences.put(activity, UserKey.USER_ACCOUNT, account);

        if (!TextUtils.isEmpty(sessionId)) {
            //已经获取过一个签名，直接验证就行了
            startVerify(account, password, sessionId);
        } else {
            //获取验证码
            notifyLoadingChanged(true);
            JSONObject loginName = new JSONObject();
            try {
                loginName.put("loginName", account);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Passes 4 with the loginName JSON. PasswordLoginCallback either logs in directly or
            // stores the returned sid and opens the captcha.
            loginHelper.getCaptchaSid(4, loginName,
                    new PasswordLoginCallback(this, account, password));
        }

    }

    final void startVerify(String account, String password, String captchaSid) {
        // Opens the captcha check with the device id and the account. AccountCaptchaVerifyCallback
        // continues the login when the check passes.
        Verify.getInstance().setLoading(true).init(captchaSid, activity, DeviceInfoUtils.getDeviceId(),
                account, new AccountCaptchaVerifyCallback(this, account, password, captchaSid));
    }

    void notifyLoadingChanged(boolean isLoading) {
        if (listener != null) {
            listener.onButtonVisibilityChanged(isLoading);
        }
    }

    public void setListener(AccountLoginListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the login screen. onLoadingChanged and onButtonVisibilityChanged are separate
     * loading signals: setLoading drives the first and notifyLoadingChanged drives the second.
     */
    public interface AccountLoginListener {
        void onRequestStart();

        void onShowMessage(String title, String message);

        void onLoadingChanged(boolean isLoading);

        void onButtonVisibilityChanged(boolean isChecking);

        void onButtonChanged(boolean isChecking);
    }
}
