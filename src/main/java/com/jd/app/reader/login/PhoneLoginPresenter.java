/*
 * Drives phone login in two ways: phone number with password, and phone number with an SMS code.
 * requestSmsCode validates the number, then either opens the captcha with a stored sessionId for
 * the same number or fetches a new sid through sendCaptcha. resendSmsCode sends the SMS request,
 * whose reply SmsCodeCallback turns into countdown updates. loginWithSmsCode checks the code
 * through loginCallback. Callback classes in the package read the fields here, and every UI update
 * goes through listener and is skipped while it is null.
 */
package com.jd.app.reader.login;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jd.app.reader.R;
import com.jd.app.reader.login.utils.LoginHelperHolder;
import com.jd.verify.Verify;
import com.jd.verify.View.VerifyView;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.regex.Pattern;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.AbsFailureProcessor;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;

import org.json.JSONObject;

public class PhoneLoginPresenter {

    Context context;
    WJLoginHelper loginHelper;
    /**
     * Mirrors the last value given to setResending, which is the only place it is written.
     */
    boolean loading = false;
    /**
     * Last number that passed validation. sendCaptcha, resendSmsCode and loginWithSmsCode all read
     * it instead of taking a number.
     */
    String phoneNumber;
    String sessionId;
    PhoneLoginListener listener;
    OnLoginCallback loginCallback;
    /**
     * Created during field initialisation, before the constructor body runs, and reused for every
     * sendCaptcha call.
     */
    private OnCommonCallback captchaCallback = new PhoneCaptchaCallback(this);


    public PhoneLoginPresenter(@NonNull Context context, @NonNull VerifyView verifyView) {
        this.context = context;
        loginHelper = LoginHelperHolder.getLoginHelper();
        initCallbacks();
    }

    private void initCallbacks() {
        // The SMS-code path creates its failure handler and callback once. The password path
        // builds fresh ones on each loginWithPassword call.
        PhoneSmsLoginFailureHandler failProcessor = new PhoneSmsLoginFailureHandler(this, context);
        loginCallback = new PhoneSmsLoginCallback(this, failProcessor);
    }


    public void loginWithPassword(String phoneNumber, String password) {
        if (!validatePhone(phoneNumber) || !validatePassword(password)) {
            return;
        }
        this.phoneNumber = phoneNumber;
        this.notifyLoadingChanged(true);
        AbsFailureProcessor failProcessor = new PhoneLoginFailureHandler(this, context);
        // PhonePasswordLoginCallback keeps the number so that PhoneBindCallback can save it after
        // success.
        loginHelper.setPasswordForPhoneNumLogin4JD(phoneNumber, password, "", new PhonePasswordLoginCallback(this, failProcessor, phoneNumber));
    }

    final void showToast(String message) {
        // Unlike AccountLoginPresenter.showToast, empty messages are not filtered here.
        ToastUtils.showToastWithDuration(BaseApplication.getBaseApplication(), message, Toast.LENGTH_LONG);
    }

    private boolean validatePassword(String password) {
        //检查密码有效性
        boolean valid = true;
        // Rejects passwords that contain emoji or fail StringUtils.isValidPassword, with one toast
        // for either case.
        if (StringUtils.containsEmoji(password) || !StringUtils.isValidPassword(password)) {
            valid = false;
        }

        if (!valid) {
            showToast("密码不合法！");
        }
        return valid;
    }

    private boolean validatePhone(String phoneNumber) {
        // Empty input returns false without a toast.
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        // The first digit picks the check: 0 requires isZeroPrefixPhone, 1 requires isMobilePhone,
        // and any other first digit is rejected with the format toast.
        String phone = phoneNumber.substring(0, 1);
        if (phone.equals("0")) {
            if (isZeroPrefixPhone(phoneNumber)) {
                return true;
            }
            showToast("您输入的号码格式有误!");
            return false;
        }
        if (phone.equals("1")) {
            if (isMobilePhone(phoneNumber)) {
                return true;
            }

            showToast("您输入的号码格式有误!");
            return false;
        }

        showToast("您输入的号码格式有误!");
        return false;
    }

    final void sendCaptcha() {
        JSONObject loginName = new JSONObject();
        try {
            // The country code is fixed to 86 for the sid request.
            loginName.put("countryCode", "86");
            loginName.put("phone", phoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Passes 3 with the phone JSON; captchaCallback receives the result.
        loginHelper.getCaptchaSid(3, loginName, captchaCallback);
    }

    public void loginWithSmsCode(String smsCode) {
        if (TextUtils.isEmpty(smsCode)) {
            showToast("请填写短信验证码!");
            return;
        }
        // A missing callback is only logged, and the request still goes out.
        if (loginCallback == null) {
            LogUtils.warn("zuo_PhoneNumberLogin", "login: loginFailProcessor is not set ! ");
        }
        if (!NetWorkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), context.getResources().getString(R.string.network_connect_error));
            return;
        }
        notifyLoadingChanged(true);

        // The code is checked against the stored phoneNumber, which is the last validated number,
        // not a value passed in here.
        loginHelper.checkMsgCodeForPhoneNumLogin4JD(phoneNumber, smsCode, "86", loginCallback);

    }

    void notifyLoadingChanged(boolean isLoading) {
        if (listener != null) {
            listener.onLoadingChanged(isLoading);
        }
    }

    void notifyButtonChanged(boolean isChecking) {
        if (listener != null) {
            listener.onButtonChanged(isChecking);
        }
    }

    public void requestSmsCode(String phoneNumber) {
        if (!validatePhone(phoneNumber)) {
            return;
        }

        if (!NetWorkUtils.isNetworkConnected(context)) {
            showToast(context.getResources().getString(R.string.network_connect_error));
            return;
        }
        // A repeat request for the same number with a stored sid skips the sid fetch and opens the
        // captcha directly. A different number fetches a new sid.
        if (!TextUtils.isEmpty(sessionId) && phoneNumber.equalsIgnoreCase(this.phoneNumber)) {
            startVerify(sessionId);
        } else {
            notifyButtonChanged(true);
            // The number is stored before sendCaptcha because that method reads the field.
            this.phoneNumber = phoneNumber;
            sendCaptcha();
        }
    }

    /**
     * Returns silently when no number has been stored yet.
     */
    final void resendSmsCode(String sessionId, String yp) {
        if (TextUtils.isEmpty(this.phoneNumber)) {
            return;
        }
        notifyButtonChanged(true);
        setResending(false);
        // The sid and yp are passed on unchanged. SmsCodeCallback turns the reply into a countdown
        // or a message.
        loginHelper.sendMsgCodeForPhoneNumLogin4JD(this.phoneNumber, "", sessionId, yp, new SmsCodeCallback(this));
    }

    private void setResending(boolean isResending) {
        loading = isResending;
        if (listener != null) {
            listener.onResendingChanged(isResending);
        }
    }


    final void startVerify(String sessionId) {
        // Re-enables the button before the captcha takes over. PhoneVerifyCallback receives the
        // result together with the same sid.
        notifyButtonChanged(false);
        Verify.getInstance().setLoading(true).init(sessionId, context, DeviceInfoUtils.getDeviceId(), phoneNumber, new PhoneVerifyCallback(this, sessionId));
    }

    void notifyPasswordButtonChanged(boolean isLoading) {
        if (listener != null) {
            listener.onPasswordLoadingChanged(isLoading);
        }
    }

    private static boolean isMobilePhone(String phoneNumber) {
        // Matches exactly 11 digits: a 1, then a digit from 2 to 9, then nine more digits. A
        // number starting 10 fails.
        return Pattern.compile("[1][23456789]\\d{9}").matcher(phoneNumber).matches();
    }

    private static boolean isZeroPrefixPhone(String phoneNumber) {
        // Same shape as isMobilePhone with a leading 0, so exactly 12 digits.
        return Pattern.compile("[0][1][23456789]\\d{9}").matcher(phoneNumber).matches();
    }

    public void setListener(PhoneLoginListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the phone login screen. notifyLoadingChanged drives onLoadingChanged and
     * notifyButtonChanged drives onButtonChanged. SmsCodeCallback drives the countdown methods.
     */
    public interface PhoneLoginListener {
        void onRequestStart();

        void onCountdownFinished();

        void onCountdownTick(int currentCountDown);

        void onLoadingChanged(boolean isLoading);

        void onPasswordLoadingChanged(boolean isLoading);

        void onButtonVisibilityChanged(boolean visible);

        void onButtonChanged(boolean isChecking);

        void onResendingChanged(boolean isResending);
    }
}
