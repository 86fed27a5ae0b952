package com.jd.app.reader.login.regist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jd.app.reader.R;
import com.jd.app.reader.login.LoginHelper;
import com.jd.app.reader.login.callback.ResultCallback;
import com.jd.app.reader.login.utils.LoginHelperHolder;
import com.weltetia.app.reader.res.base.BaseTopBarActivity;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * Register by phone, step 2: sets the password of the checked number, which signs it in; the
 * app's session check follows.
 */
public class LGRegisterPasswordSetActivity extends BaseTopBarActivity {

    Context context;
    String phoneNumber;
    /**
     * "unbind" registers at once; any other type asks to confirm unbinding the number first.
     */
    String registerType;
    EditText passwordInput;
    ImageView passwordToggle;
    boolean passwordVisible = false;
    boolean isRequesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_register_password_set);
        context = this;
        getTopBar().setTitle("设置密码");
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        registerType = getIntent().getStringExtra("registerType");
        passwordInput = findViewById(R.id.register_password_input);
        passwordToggle = findViewById(R.id.register_password_toggle);
        findViewById(R.id.register_password_clear).setOnClickListener(new ClearInputListener(this));
        passwordToggle.setOnClickListener(new PasswordToggleListener(this));
        findViewById(R.id.register_submit_btn).setOnClickListener(new RegisterSubmitListener(this));
        findViewById(R.id.register_to_login).setOnClickListener(new OpenLoginListener(this));
    }

    /**
     * 6 to 20 characters, no emoji, and what StringUtils accepts as a password.
     */
    final boolean checkPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 20
                || StringUtils.containsEmoji(password) || !StringUtils.isValidPassword(password)) {
            ToastUtils.showToast(getApplication(), "密码不合法！");
            return false;
        }
        return true;
    }

    final void register(String password) {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        LoginHelperHolder.getLoginHelper().setPasswordForPhoneNumLogin4JD(phoneNumber, password, "86", new PasswordSetCallback(this));
    }

    final void onRegisterSuccess() {
        ToastUtils.showToast(getApplication(), "注册成功");
        LoginHelper.login(new ResultCallback() {
            @Override
            public void onFail(String code, String message) {
                ToastUtils.showToast(getApplication(), message);
            }

            @Override
            public void onSuccess() {
                finish();
            }
        }, false);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
    }
}
