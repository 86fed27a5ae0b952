/*
 * Builds the phone-number login form: a phone input with a send-code button, an SMS code input, an
 * optional set-password block and a login button, all driven by a PhoneLoginPresenter created with
 * the verification view. The constructor inflates the layout, looks up the children and binds
 * package-private watchers and click listeners that read this view's fields. It then fills in the
 * stored phone number, which already passes through those watchers.
 * setSettingPasswordLayoutVisibility switches between SMS-only login and code-plus-password login,
 * and the inner SmsCountDownTimer class drives the send-code label during a countdown.
 */
package com.jd.app.reader.login.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.app.reader.R;
import com.jd.app.reader.login.PhoneLoginPresenter;
import com.jd.verify.View.VerifyView;
import com.weltetia.app.reader.tools.sp.UserKey;
import com.weltetia.app.reader.tools.sp.UserPreferences;

import java.util.Locale;

public class PhoneNumberLoginView extends LinearLayout {
    EditText phoneInput;
    View clearPhoneImage;
    TextView sendCodeButton;
    View clearCodeImage;
    EditText codeInput;
    private RelativeLayout setPasswordLayout;
    EditText passwordInput;
    View clearPasswordImage;
    private View showPasswordImage;
    TextView loginButton;
    private VerifyView verifyView;
    /**
     * True while the countdown is running, and PhoneInputWatcher then leaves the send-code button
     * alone. It is set on each tick and cleared in onFinish.
     */
    boolean smsCounting = false;
    /**
     * Created during field initialization, before the constructor body runs, and handed to the
     * presenter in bindListeners.
     */
    private PhoneLoginPresenter.PhoneLoginListener presenterCallback = new PhoneLoginCallback(this);
    /**
     * Cancelled and set to null when the view detaches from the window.
     */
    SmsCountDownTimer countDownTimer;

    /**
     * Each tick disables the send-code button and shows the remaining seconds; onFinish restores
     * the idle label and enables the button again.
     */
    class SmsCountDownTimer extends CountDownTimer {
        SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            smsCounting = false;
            if (sendCodeButton != null) {
                sendCodeButton.setText("获取验证码");
                sendCodeButton.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            smsCounting = true;
            if (sendCodeButton != null) {
                sendCodeButton.setEnabled(false);
                // Remaining time is rounded up to whole seconds: 4200 ms gives 4200 / 1000f = 4.2,
                // whose ceiling 5 is printed with %.0f as 5. This keeps the label from showing 0
                // while time remains.
                sendCodeButton.setText(String.format(Locale.CHINA, "重新发送(%.0fs)", Math.ceil(millisUntilFinished / 1000f)));
            }
        }
    }


    public PhoneNumberLoginView(Context context) {
        this(context, null);
    }

    public PhoneNumberLoginView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    PhoneLoginPresenter loginPresenter;
    RegistrationAgreementView registerProctorView;
    /**
     * False by default, so login uses the SMS code alone until
     * setSettingPasswordLayoutVisibility(true) is called.
     */
    boolean passwordMode;

    public PhoneNumberLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        LinearLayout.inflate(context, R.layout.login_verification_code_login, this);

        phoneInput = findViewById(R.id.tvPhoneNumberInput);
        clearPhoneImage = findViewById(R.id.mClearPhoneNumberImg);
        sendCodeButton = findViewById(R.id.tv_getSMSVerificationCode);
        clearCodeImage = findViewById(R.id.ivClearSMSVerificationCodeImg);
        codeInput = findViewById(R.id.tv_sms_verification_code_input);
        setPasswordLayout = findViewById(R.id.phone_login_set_password_layout);

        passwordInput = findViewById(R.id.set_password_input);
        clearPasswordImage = findViewById(R.id.clear_set_password);
        showPasswordImage = findViewById(R.id.show_set_password);

        loginButton = findViewById(R.id.phone_login_loginBtn);
        verifyView = findViewById(R.id.verifyView);
        loginPresenter = new PhoneLoginPresenter(context, verifyView);

        // Listeners are bound before the stored number is set, so the prefill runs through
        // PhoneInputWatcher and sets the send-code button state and the length filter at once.
        bindListeners();
        // With the empty default, setPhoneNumber just sets empty text.
        String phone = UserPreferences.getString(context, UserKey.USER_PHONE_NUMBER, "");
        setPhoneNumber(phone);


    }

    public void setEventListener(LoginEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Null until setEventListener is called.
     */
    LoginEventListener eventListener;


    /**
     * Replaces the phone text and moves the cursor to its end. The phone watcher reacts just as it
     * does to typing.
     */
    public void setPhoneNumber(String phoneNumber) {
        phoneInput.setText(phoneNumber);
        Editable editable = phoneInput.getText();
        phoneInput.setSelection(editable.length());
    }

    /**
     * Installs a FocusAgreementListener as the agreement view's callback only when the view is
     * non-null; passing null just clears the reference.
     */
    public void setRegisterProctorView(RegistrationAgreementView registerProctorView) {
        this.registerProctorView = registerProctorView;
        if (this.registerProctorView != null) {
            this.registerProctorView.setOnClick(new FocusAgreementListener(this));
        }
    }

    /**
     * True shows the set-password block and turns on password mode, which adds the 6 to 20
     * character rule to the login button; false hides the block. The button is re-evaluated at
     * once, and the focus request is posted, so it runs after the current UI work.
     */
    public void setSettingPasswordLayoutVisibility(boolean integratedRegister) {
        if (integratedRegister) {
            setPasswordLayout.setVisibility(VISIBLE);
        } else {
            setPasswordLayout.setVisibility(GONE);
        }
        passwordMode = integratedRegister;
        updateLoginButton();
        passwordInput.post(new FocusPasswordRunnable(this));
    }

    /**
     * The set-password input uses PhoneTextWatcher. These initializers run before the constructor
     * body, so they exist when bindListeners attaches them.
     */
    private TextWatcher passwordWatcher = new PhoneTextWatcher(this);
    private TextWatcher phoneWatcher = new PhoneInputWatcher(this);
    private TextWatcher codeWatcher = new CodeTextWatcher(this);

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the timer here prevents further ticks from updating this view; null marks that
        // no countdown is active.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public VerifyView getVerifyView() {
        return verifyView;
    }



    /**
     * Trimmed SMS code, as passed to loginWithSmsCode.
     */
    final String getVerifyCode() {
        return codeInput.getText().toString().trim();
    }

    private boolean passwordVisible = false;


    /**
     * Same toggle as the account form: when the password is hidden it shows it in plain text with
     * the display icon, otherwise it masks it again. Afterwards the cursor is put back at the end
     * of the text.
     */
    final void togglePasswordVisibility() {
        if (!passwordVisible) {
            showPasswordImage.setBackgroundResource(R.mipmap.login_display_password_icon);
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            showPasswordImage.setBackgroundResource(R.mipmap.login_hide_password_icon);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordVisible = !passwordVisible;
        Editable passwordText = passwordInput.getText();
        if (passwordText instanceof Spannable) {
            Spannable spanText = passwordText;
            Selection.setSelection(spanText, passwordText.length());
        }
    }


    /**
     * Enables login only when the trimmed code and the trimmed phone number are both non-empty
     * and, in password mode, the password length is between 6 and 20 inclusive. For example, with
     * code "1234", a phone number entered and password mode on, a 5-character password keeps the
     * button disabled and a 6-character one enables it. The password is measured untrimmed, so
     * spaces count.
     */
    final void updateLoginButton() {
        String smsCodeText = codeInput.getText().toString().trim();
        String phoneNumber = phoneInput.getText().toString().trim();
        if (smsCodeText.length() > 0 && phoneNumber.length() > 0) {
            String setPassword = passwordInput.getText().toString();
            int length = setPassword.length();
            if (passwordMode && (length < 6 || length > 20)) {
                loginButton.setEnabled(false);
                loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_nor));
            } else {
                loginButton.setEnabled(true);
                loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_sel));
            }
        } else {
            loginButton.setEnabled(false);
            loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_nor));
        }
    }

    private void bindListeners() {
        phoneInput.addTextChangedListener(phoneWatcher);
        clearPhoneImage.setOnClickListener(new ClearPhoneClickListener(this));
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        codeInput.addTextChangedListener(codeWatcher);
        clearCodeImage.setOnClickListener(new ClearCodeClickListener(this));
        passwordInput.addTextChangedListener(passwordWatcher);

        clearPasswordImage.setOnClickListener(new ClearSetPasswordClickListener(this));
        showPasswordImage.setOnClickListener(new ShowPasswordClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        // The presenter's callback is attached here, together with the view listeners.
        loginPresenter.setListener(presenterCallback);
    }
}
