package com.jd.app.reader.login.regist;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.app.reader.R;
import com.jd.app.reader.login.utils.LoginHelperHolder;
import com.weltetia.app.reader.res.base.BaseTopBarActivity;
import com.weltetia.app.reader.tools.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.SuccessResult;

/**
 * Register by phone, step 1: the number is checked with an SMS code, then the password screen
 * follows (PhoneRegisterCallback reports the check).
 */
public class LGPhoneRegisterActivity extends BaseTopBarActivity implements View.OnClickListener {

    Application context;
    String phoneNumber;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendCodeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_phone_register);
        context = getApplication();
        getTopBar().setTitle("手机快速注册");
        phoneInput = findViewById(R.id.register_phone_input);
        codeInput = findViewById(R.id.register_code_input);
        sendCodeButton = findViewById(R.id.register_send_code_btn);
        sendCodeButton.setOnClickListener(this);
        findViewById(R.id.register_next_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.register_send_code_btn) {
            String phone = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(context, "请输入手机号");
                return;
            }
            phoneNumber = phone;
            LoginHelperHolder.getLoginHelper().sendMsgCodeForPhoneNumLogin4JD(phone, "", "", "", new OnDataCallback<SuccessResult>() {
                @Override
                public void onSuccess(SuccessResult result) {
                    ToastUtils.showToast(context, "验证码已发送");
                    codeInput.requestFocus();
                }

                @Override
                public void onError(ErrorResult errorResult) {
                    ToastUtils.showToast(context, errorResult == null ? getString(R.string.server_error) : errorResult.getErrorMsg());
                }

                @Override
                public void onFail(FailResult failResult) {
                    ToastUtils.showToast(context, failResult == null ? getString(R.string.server_error) : failResult.getMessage());
                }
            });
        } else if (v.getId() == R.id.register_next_btn) {
            String code = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(code)) {
                ToastUtils.showToast(context, "请填写短信验证码!");
                return;
            }
            LoginHelperHolder.getLoginHelper().checkMsgCodeForPhoneNumLogin4JD(phoneNumber, code, "86", new PhoneRegisterCallback(this));
        }
    }

    /**
     * The number already belongs to an account: registering unbinds it, after a confirmation.
     */
    final void handleJump() {
        openPasswordSet(phoneNumber, "bind");
    }

    final void handleSuccess(String phone) {
        openPasswordSet(phone, "unbind");
    }

    private void openPasswordSet(String phone, String registerType) {
        Intent intent = new Intent(this, LGRegisterPasswordSetActivity.class);
        intent.putExtra("phoneNumber", phone);
        intent.putExtra("registerType", registerType);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
    }
}
