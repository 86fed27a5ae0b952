/*
 * Authenticates a student on the campus flow with a student number and password for the college
 * passed in the intent. The login button's clickable state and the two clear icons follow the
 * handler messages. login sends a background authentication event and shows a loading dialog. The
 * callback classes then use the package-visible dismissLoading, showAuthFailed and onAuthSuccess.
 * onAuthSuccess leads to navigateNext, which branches on the fromType extra: 2 continues to
 * SignUpCampusActivity, and 1 sends a bind event and stays on this screen.
 */
package com.jd.app.reader.login.campus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.jd.app.reader.login.event.BindSnoEvent;
import com.jd.app.reader.login.event.TodoIdentityAuthenticationEvent;
import com.jd.app.reader.login.view.ProgressHudDialog;
import com.weltetia.app.reader.res.dialog.CommonDialog;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 校园学工号身份认证页面
 */
@Route(path = "/login//login/IdentityAuthenticationSuccessedActivity")
public class SignUpCampusIdentityAuthenticationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView closeBtnIv;
    private ImageView accountImg;
    private EditText accountEt;
    private ImageView clearAccountIv;
    private ImageView pwdImg;
    private EditText passwordEt;
    private ImageView clearPasswordIv;
    private ImageView displayPasswordIv;
    /**
     * Starts false. togglePasswordVisibility applies the transformation for the opposite state and
     * then flips this flag.
     */
    private boolean passwordVisible;
    private TextView loginBtn;
    /**
     * Assigned in readIntent on every call, even when the activity is finishing.
     */
    static AuthHandler handler;
    ProgressHudDialog loadingDialog;
    private String studentPassword;
    /**
     * Refreshed from accountEt. It is trimmed in updateAccountClear and login but raw in
     * updateLoginButton. navigateNext forwards whatever value was stored last.
     */
    String studentNo;
    private String selectedCollegeId;
    /**
     * -1 means the extra is missing. In navigateNext only 1 and 2 take a branch, and any other
     * value does nothing.
     */
    private int fromType;

    /**
     * finish() does not end this method, so later extras are still read and the handler is still
     * created. The handler is also created when getIntent() returns null.
     */
    private void readIntent() {
        if (getIntent() != null) {
            selectedCollegeId = getIntent().getStringExtra("selectedCollegeIdKey");
            if (StringUtils.isEmpty(selectedCollegeId)) {
                finish();
            }

            fromType = getIntent().getIntExtra("tagIdentityAuthenticationFrom", -1);
            if (fromType == -1) {
                finish();
            }
        }
        handler = new AuthHandler(this);
    }

    /**
     * Keeps only a weak reference, so messages handled after the activity is collected do nothing.
     */
    static class AuthHandler extends Handler {
        WeakReference<SignUpCampusIdentityAuthenticationActivity> activityRef;

        public AuthHandler(SignUpCampusIdentityAuthenticationActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SignUpCampusIdentityAuthenticationActivity activity = activityRef.get();
            if (activity != null) {
                // Any other what value is ignored.
                switch (msg.what) {
                    // 学工号输入变化
                    case 466:
                        activity.updateAccountClear();
                        break;
                    // 密码输入变化
                    case 693:
                        activity.updatePasswordClear();
                        break;
                    // 刷新登录按钮状态
                    case 994:
                        activity.updateLoginButton();
                        break;
                }
            }
        }
    }

    private void initViews() {
        closeBtnIv = findViewById(R.id.closeBtn);
        accountImg = findViewById(R.id.accountImg);
        accountEt = findViewById(R.id.accountEdt);
        clearAccountIv = findViewById(R.id.clearAccountIv);
        pwdImg = findViewById(R.id.pwdImg);
        passwordEt = findViewById(R.id.passwordEt);
        clearPasswordIv = findViewById(R.id.clearPasswordIv);
        displayPasswordIv = findViewById(R.id.displayPasswordIv);
        loginBtn = findViewById(R.id.loginCampusLoginBtn);
        loginBtn.setClickable(false);

        closeBtnIv.setOnClickListener(this);
        clearAccountIv.setOnClickListener(this);
        clearPasswordIv.setOnClickListener(this);
        displayPasswordIv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);

        accountEt.addTextChangedListener(new IdentityAuthAccountTextWatcher(this));

        passwordEt.addTextChangedListener(new IdentityAuthPasswordTextWatcher(this));
    }

    /**
     * Trimming hides the clear icon when the account is whitespace only.
     */
    private void updateAccountClear() {
        studentNo = accountEt.getText().toString().trim();
        if (StringUtils.isEmpty(studentNo)) {
            clearAccountIv.setVisibility(View.GONE);
        } else {
            clearAccountIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as the account field: a whitespace-only password hides the clear icon.
     */
    private void updatePasswordClear() {
        studentPassword = passwordEt.getText().toString().trim();
        if (StringUtils.isEmpty(studentPassword)) {
            clearPasswordIv.setVisibility(View.GONE);
        } else {
            clearPasswordIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the fields untrimmed. An account of "  " therefore enables the button here, while
     * login trims it and shows "学工号不能为空".
     */
    private void updateLoginButton() {
        studentNo = accountEt.getText().toString();
        studentPassword = passwordEt.getText().toString();
        if (StringUtils.isEmpty(studentNo) || StringUtils.isEmpty(studentPassword)) {
            setLoginEnabled(false);
        } else {
            setLoginEnabled(true);
        }
    }

    /**
     * Clickability and background are always changed together.
     */
    private void setLoginEnabled(boolean enabled) {
        if (enabled) {
            loginBtn.setClickable(true);
            loginBtn.setBackgroundResource(R.drawable.common_login_btn_blue);
        } else {
            loginBtn.setClickable(false);
            loginBtn.setBackgroundResource(R.drawable.common_btn_nor);
        }
    }

    private void clearAccount() {
        studentNo = "";
        accountEt.setText(studentNo);
        clearAccountIv.setVisibility(View.GONE);
    }

    private void clearPassword() {
        studentPassword = "";
        passwordEt.setText(studentPassword);
        clearPasswordIv.setVisibility(View.GONE);
    }

    /**
     * When the password is hidden, it switches to plain text with the display icon; otherwise it
     * switches back to masking with the hide icon. Only then does it flip the flag and redraw. The
     * cursor is then placed after the last character.
     */
    private void togglePasswordVisibility() {
        if (!passwordVisible) {
            displayPasswordIv.setBackgroundResource(R.mipmap.login_display_password_icon);
            passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            displayPasswordIv.setBackgroundResource(R.mipmap.login_hide_password_icon);
            passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        passwordVisible = !passwordVisible;
        passwordEt.postInvalidate();
        Editable etable = passwordEt.getText();
        // Selection.setSelection needs a Spannable, so other text types are left as they are.
        if (etable instanceof Spannable) {
            Selection.setSelection(etable, etable.length());
        }
    }

    /**
     * Closes any dialog still showing before creating a new one, so the field refers to a single
     * dialog.
     */
    private void showLoading() {
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadingDialog = ProgressHudDialog.show(this, "验证中...", true, false, new CampusDialogCancelListener(this));
    }

    /**
     * Package-visible, for use by the callback classes. Exceptions from dismiss are printed and
     * swallowed.
     */
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns silently when ClickThrottle.isClickAllowed() is false. Both values are trimmed
     * before checking and sending, and the first empty one shows its toast and stops. The event is
     * dispatched before the loading dialog appears.
     */
    private void login() {
        if (!ClickThrottle.isClickAllowed())
            return;
        studentNo = accountEt.getText().toString().trim();
        if (StringUtils.isEmpty(studentNo)) {
            ToastUtils.showToast(getApplication(), "学工号不能为空");
            return;
        }

        studentPassword = passwordEt.getText().toString().trim();
        if (StringUtils.isEmpty(studentPassword)) {
            ToastUtils.showToast(getApplication(), "学工号密码不能为空");
            return;
        }

        RouterEvent event = new TodoIdentityAuthenticationEvent(studentNo, studentPassword, selectedCollegeId);
        event.setCallBack(new SignUpCampusIdentityAuthCallback(this, this));
        Router.executeBackground(event);
        showLoading();
    }

    /**
     * With fromType 2, it opens SignUpCampusActivity with the college id, student number and
     * password, then finishes this screen. With 1, it only sends BindSnoEvent, and this activity
     * stays open for the callback.
     */
    final void navigateNext() {
        Intent intent;
        if (fromType == 2) {
            intent = new Intent();
            intent.setClass(SignUpCampusIdentityAuthenticationActivity.this, SignUpCampusActivity.class);
            intent.putExtra("selectedCollegeIdKey", selectedCollegeId);
            intent.putExtra("snoKey", studentNo);
            intent.putExtra("snoPasswordKey", studentPassword);
            startActivity(intent);
            finish();
        } else if (fromType == 1) {
            RouterEvent event = new BindSnoEvent(studentNo);
            event.setCallBack(new SnoBindCallback(SignUpCampusIdentityAuthenticationActivity.this, this));
            Router.executeBackground(event);
        }
    }

    final void showAuthFailed() {
        ToastUtils.showToast(getApplication(), "认证失败，请确认后重新输入");
    }

    /**
     * Shows the toast first, then navigates.
     */
    final void onAuthSuccess() {
        ToastUtils.showToast(getApplication(), "认证成功");
        navigateNext();
    }

    /**
     * Builds a dialog that ignores touches outside it. It wires the two buttons to listeners that
     * receive both this activity and the dialog.
     */
    public void showConfirmDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CommonDialog mDialog = new CommonDialog(this, R.style.common_dialog_style);
        mDialog.setCanceledOnTouchOutside(false);

        View mBodyView = inflater.inflate(R.layout.login_common_dialog_with_text, null);
        TextView buttonOk = mBodyView.findViewById(R.id.common_dialog_button1);

        mDialog.addContentView(mBodyView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonOk.setOnClickListener(new CampusActivityCloseClickListener(SignUpCampusIdentityAuthenticationActivity.this, mDialog));
        TextView tvCancel = mBodyView.findViewById(R.id.common_dialog_button2);
        tvCancel.setOnClickListener(new SnoDialogClickListener(SignUpCampusIdentityAuthenticationActivity.this, mDialog));

        mDialog.setContentView(mBodyView);
        mDialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // The close view goes through onBackPressed rather than calling finish directly.
        if (id == R.id.closeBtn) {
            onBackPressed();
        } else if (id == R.id.clearAccountIv) {
            clearAccount();
        } else if (id == R.id.clearPasswordIv) {
            clearPassword();
        } else if (id == R.id.displayPasswordIv) {
            togglePasswordVisibility();
        } else if (id == R.id.loginCampusLoginBtn) {
            login();
        }
    }

    @Override
    protected void onCreate(Bundle onCreate) {
        super.onCreate(onCreate);
        // Sets the layout before readIntent and initViews, so the handler exists before the views
        // are wired.
        setContentView(R.layout.activity_sign_up_campus_identity_authentication);
        readIntent();
        initViews();
    }
}
