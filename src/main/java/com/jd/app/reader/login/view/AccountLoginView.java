/*
 * Builds the account-and-password login form. The constructor inflates the layout, looks up its
 * child views, prefills a stored account, creates the presenter with the verification view, and
 * then binds the listener objects. Those package-private helpers (watchers, focus and click
 * listeners, presenter callback) reach back into this view's package-private fields, so the fields
 * must be assigned before bindListeners runs. Text changes feed updateLoginButton, the clear icons
 * empty their field, and the login button hands the account and password to the presenter.
 */
package com.jd.app.reader.login.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.app.reader.R;
import com.jd.app.reader.login.AccountLoginPresenter;
import com.jd.verify.View.VerifyView;
import com.weltetia.app.reader.tools.sp.UserKey;
import com.weltetia.app.reader.tools.sp.UserPreferences;

public class AccountLoginView extends LinearLayout {
    /**
     * Written by AccountFocusListener whenever the account input gains or loses focus.
     */
    boolean accountFocused = false;
    boolean passwordFocused = false;
    EditText accountInput;
    ImageView clearAccountImage;
    EditText passwordInput;
    ImageView clearPasswordImage;
    private ImageView displayPasswordImage;
    private VerifyView verifyView;
    TextView loginButton;
    AccountLoginPresenter loginPresenter;
    /**
     * Optional receiver for presenter events; null until setEventCallback is called, and
     * AccountLoginCallback checks for that before each relay.
     */
    LoginEventListener listener;
    /**
     * Starts false to match the masked default of the password field, and flips on each toggle.
     */
    private boolean passwordVisible = false;
    public void setEventCallback(LoginEventListener loginEventListener){
        listener = loginEventListener;
    }


    /**
     * Enables the login button only when both fields hold non-whitespace text, and swaps the
     * background to match. For example, an account of "  " trims to empty and keeps the button
     * disabled.
     */
    final void updateLoginButton() {
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            loginButton.setEnabled(false);
            loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_nor));
        } else {
            loginButton.setEnabled(true);
            loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_sel));
        }
    }



    public AccountLoginView(Context context) {
        this(context, null);
    }

    public AccountLoginView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AccountLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        setOrientation(VERTICAL);
        inflate(context, R.layout.login_layout_account_password_login, this);

        accountInput = findViewById(R.id.mAccountInput);
        clearPasswordImage = findViewById(R.id.mClearPasswordImg);
        passwordInput = findViewById(R.id.mPasswordInput);
        displayPasswordImage = findViewById(R.id.mDisplayPasswordImg);
        verifyView = findViewById(R.id.verifyView);
        clearAccountImage = findViewById(R.id.mClearAccountImg);
        loginButton = findViewById(R.id.account_login_loginBtn);
        // The empty default means no account is stored, and in that case the field is left
        // untouched.
        String account = UserPreferences.getString(context, UserKey.USER_ACCOUNT, "");
        if(TextUtils.isEmpty(account) == false){
            accountInput.setText(account);
            // The cursor goes to the end, so typing continues after the prefilled text.
            accountInput.setSelection(account.length());
        }
        // The cast requires this view to be created with an Activity context; any other Context
        // throws ClassCastException here.
        loginPresenter = new AccountLoginPresenter((Activity) context, verifyView);
        loginPresenter.setListener(new AccountLoginCallback(this));
        // Runs last because the listeners read the fields assigned above. The prefill at setText
        // happens before the watchers are attached, so it does not pass through them.
        bindListeners();
    }

    /**
     * These field initializers run after the super constructor returns but before the rest of the
     * constructor body, so they already exist when bindListeners attaches them.
     */
    private TextWatcher accountWatcher = new AccountTextWatcher(this);
    private TextWatcher passwordWatcher = new PasswordTextWatcher(this);
    private OnFocusChangeListener focusListener = new AccountFocusListener(this);


    /**
     * When the password is currently hidden, this switches to HideReturnsTransformationMethod
     * (plain text) and the display icon; otherwise it goes back to PasswordTransformationMethod
     * and the hide icon.
     */
    final void togglePasswordVisibility() {
        if (!passwordVisible) {
            displayPasswordImage.setBackgroundResource(R.mipmap.login_display_password_icon);
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            displayPasswordImage.setBackgroundResource(R.mipmap.login_hide_password_icon);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordVisible = !passwordVisible;
        passwordInput.postInvalidate();
        // The cursor is put back at the end of the text, so typing continues after the last
        // character.
        Editable passwordText = passwordInput.getText();
        // Editable extends Spannable, so this check holds for any non-null text.
        if (passwordText instanceof Spannable) {
            Spannable spanText = passwordText;
            Selection.setSelection(spanText, passwordText.length());
        }
    }

    /**
     * Both inputs share one focus listener, which tells them apart by reference.
     */
    private void bindListeners() {
        accountInput.addTextChangedListener(accountWatcher);
        accountInput.setOnFocusChangeListener(focusListener);

        clearAccountImage.setOnClickListener(new ClearAccountClickListener(this));
        passwordInput.addTextChangedListener(passwordWatcher);
        passwordInput.setOnFocusChangeListener(focusListener);

        clearPasswordImage.setOnClickListener(new ClearPasswordInputClickListener(this));
        displayPasswordImage.setOnClickListener(new TogglePasswordClickListener(this));
        loginButton.setOnClickListener(new LoginButtonClickListener(this));
    }

}
