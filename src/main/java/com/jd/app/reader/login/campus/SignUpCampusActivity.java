/*
 * Runs the campus sign-up form, where the user enters a phone number, an SMS verification code and
 * a real name for a college chosen on an earlier screen. The college id and student number arrive
 * as intent extras and are passed into both router events sent from here: one requests a code and
 * the other submits the sign-up. The confirm button's clickable state and background follow
 * checkInputs, which the static handler runs when it receives message 994. The field values are
 * re-read from the edit texts on every check, so the fields hold only the latest snapshot.
 */
package com.jd.app.reader.login.campus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.jd.app.reader.login.event.GetVerificationCodeEvent;
import com.jd.app.reader.login.event.TodoSignUpEvent;
import com.jd.app.reader.login.view.ProgressHudDialog;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.util.CountdownTimer;
import com.weltetia.app.reader.tools.util.FormatUtils;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * Registers this activity under the given path so the router can open it by path.
 */
@Route(path = "/login/SignUpCampusActivity")
public class SignUpCampusActivity extends BaseActivity implements View.OnClickListener, CampusCallback {

    private ImageView backBtn;
    private ImageView accountImg;
    private EditText phoneEt;
    private ImageView phoneCleanIv;
    EditText verificationCodeEt;
    private ImageView verificationCodeCleanIv;
    TextView getVerificationCodeTv;
    private TextView realNameMarkTv;
    private EditText realNameEt;
    private ImageView realNameCleanIv;
    private TextView confirmBtn;
    /**
     * Taken from CountdownTimer.getInstance() in initData, and fetched again in startCountdown if
     * it is still null.
     */
    private CountdownTimer countdownTimer;
    private String selectedCollegeIdExtra;
    ProgressHudDialog loadingDialog;
    /**
     * Overwritten from phoneEt by each reader. updatePhoneClearVisibility stores it trimmed, while
     * checkInputs, requestVerificationCode and submit store the raw text.
     */
    String phone;
    private String verificationCode;
    private String realName;
    private String collegeId;
    private String sno;
    private NestedScrollView scrollContainer;

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity
     * reachable. A message that arrives after collection is dropped.
     */
    private static class CampusHandler extends Handler {
        WeakReference<SignUpCampusActivity> activityRef;

        public CampusHandler(SignUpCampusActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SignUpCampusActivity activity = activityRef.get();
            if (activity != null) {
                // Codes other than the two below are ignored.
                switch (msg.what) {
                    // 手机号输入变化
                    case 782:
                        activity.updatePhoneClearVisibility();
                        break;
                    // 重新校验输入
                    case 994:
                        activity.checkInputs();
                        break;
                }
            }
        }
    }

    /**
     * A new CampusHandler is assigned on each initData call. onDestroy empties its queue but does
     * not clear the field.
     */
    static Handler handler;

    /**
     * Trimming makes whitespace-only input count as empty: "  " becomes "" and hides the clear
     * icon. Visibility is set only when it actually changes.
     */
    private void updatePhoneClearVisibility() {
        try {
            phone = phoneEt.getText().toString().trim();
            if (phone.length() == 0 && phoneCleanIv.getVisibility() != View.GONE) {
                phoneCleanIv.setVisibility(View.GONE);
            } else if (phone.length() > 0 && phoneCleanIv.getVisibility() != View.VISIBLE) {
                phoneCleanIv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The button is enabled only when all five checks pass. For example, a valid phone and code
     * with an empty name leaves it disabled. Unlike the clear-icon check, the phone is not trimmed
     * here.
     */
    private void checkInputs() {
        phone = phoneEt.getText().toString();
        verificationCode = verificationCodeEt.getText().toString();
        realName = realNameEt.getText().toString();
        if (StringUtils.isEmpty(phone) || !FormatUtils.isPhoneNumber(phone) || StringUtils.isEmpty(verificationCode) || !FormatUtils.isVerificationCode(verificationCode) || StringUtils.isEmpty(realName)) {
            setConfirmEnabled(false);
        } else {
            setConfirmEnabled(true);
        }
    }

    /**
     * Clickability and background are always switched together, so the look of the button matches
     * whether it responds.
     */
    private void setConfirmEnabled(boolean enabled) {
        if (enabled) {
            confirmBtn.setClickable(true);
            confirmBtn.setBackgroundResource(R.drawable.common_login_btn_blue);
        } else {
            confirmBtn.setClickable(false);
            confirmBtn.setBackgroundResource(R.drawable.common_btn_nor);
        }
    }

    /**
     * Runs in onCreate before initViews. It creates the handler and reads the extras.
     */
    private void initData() {
        countdownTimer = CountdownTimer.getInstance();
        handler = new CampusHandler(this);
        if (getIntent() != null) {
            collegeId = getIntent().getStringExtra("selectedCollegeIdKey");
            if (StringUtils.isEmpty(collegeId)) {
                // finish() does not return from this method, so the remaining extras are still
                // read afterwards.
                finish();
            }
            sno = getIntent().getStringExtra("snoKey");
            selectedCollegeIdExtra = getIntent().getStringExtra("selectedCollegeIdKey");
        }
    }

    private void initViews() {
        backBtn = findViewById(R.id.backBtn);
        accountImg = findViewById(R.id.accountImg);

        phoneEt = findViewById(R.id.loginCampusPhoneEt);
        phoneCleanIv = findViewById(R.id.loginCampusPhoneCleanIv);

        verificationCodeEt = findViewById(R.id.loginCampusVerificationCodeEt);
        verificationCodeCleanIv = findViewById(R.id.loginCampusVerificationCodeCleanIv);

        getVerificationCodeTv = findViewById(R.id.loginCampusGetVerificationCodeTv);

        realNameMarkTv = findViewById(R.id.signUpCampusRealNameMarkTv);
        realNameEt = findViewById(R.id.signUpCampusRealNameEt);
        realNameCleanIv = findViewById(R.id.loginCampusRealNameCleanIv);
        confirmBtn = findViewById(R.id.loginCampusConfirmBtn);
        scrollContainer = findViewById(R.id.item_detail_container);

        // The button starts non-clickable until checkInputs enables it. Its background here comes
        // from the layout.
        confirmBtn.setClickable(false);

        backBtn.setOnClickListener(this);
        getVerificationCodeTv.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        phoneCleanIv.setOnClickListener(this);
        phoneEt.addTextChangedListener(new SignUpCampusPhoneTextWatcher(this));

        verificationCodeEt.addTextChangedListener(new SignUpCampusVerificationCodeTextWatcher(this));

        realNameEt.addTextChangedListener(new SignUpCampusRealNameTextWatcher(this));
    }

    /**
     * The request is dropped when ClickThrottle.isClickAllowed() is false. A null editable is read
     * as "", so an empty field shows the empty-number toast rather than the format toast. Only a
     * number that is non-empty and passes FormatUtils.isPhoneNumber reaches the background event.
     * The countdown is not started from this method.
     */
    public void requestVerificationCode() {
        if (!ClickThrottle.isClickAllowed())
            return;
        phone = phoneEt.getText() != null ? phoneEt.getText().toString() : "";
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(getApplication(), "手机号不能为空");
            return;
        }

        if (!FormatUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(getApplication(), "手机号不正确，请重新输入");
            return;
        }

        RouterEvent event;

        event = new GetVerificationCodeEvent(phone, collegeId, 0);
        event.setCallBack(new SignUpCampusVerifyCodeCallback(this, this));
        Router.executeBackground(event);
    }

    /**
     * Configures a 60000 ms countdown ticking every 1000 ms, so about 60 ticks. The listeners are
     * set before start(). The get-code view is made non-clickable, and this class never makes it
     * clickable again.
     */
    public void startCountdown() {
        if (countdownTimer == null) {
            countdownTimer = CountdownTimer.getInstance();
        }
        CountdownTimer noAnimationTimer = countdownTimer;
        noAnimationTimer.setMillisInFuture(DateUtils.MINUTE_IN_MILLIS);
        noAnimationTimer.setCountDownInterval(DateUtils.SECOND_IN_MILLIS);
        noAnimationTimer.setOnTickListener(new SignUpCampusCountdownTickListener(this));
        noAnimationTimer.setOnFinishListener(new SignUpCampusCountdownFinishListener(this));
        noAnimationTimer.start();
        getVerificationCodeTv.setClickable(false);
    }

    /**
     * Any dialog that is still showing is dismissed before the field is replaced, so only one
     * loading dialog is referenced at a time.
     */
    private void showLoading() {
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadingDialog = ProgressHudDialog.show(this, "注册中...", true, false, new SignUpCampusDialogCancelListener(this));
    }

    /**
     * Package-visible, so the callback classes can close the dialog. Exceptions thrown by dismiss
     * are printed and swallowed.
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
     * The checks run in order: empty phone, phone format, empty code, code format, empty name. The
     * first failure shows its toast and returns. For example, a valid phone with an empty code
     * stops at "验证码不能为空" before the name is ever read.
     */
    private void submit() {
        if (!ClickThrottle.isClickAllowed())
            return;

        phone = phoneEt.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(getApplication(), "手机号不能为空");
            return;
        }

        if (!FormatUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(getApplication(), "手机号不正确，请重新输入");
            return;
        }

        verificationCode = verificationCodeEt.getText().toString();
        if (StringUtils.isEmpty(verificationCode)) {
            ToastUtils.showToast(getApplication(), "验证码不能为空");
            return;
        }

        if (!FormatUtils.isVerificationCode(verificationCode)) {
            ToastUtils.showToast(getApplication(), "验证码格式不正确，请重新输入");
            return;
        }

        realName = realNameEt.getText().toString();
        if (StringUtils.isEmpty(realName)) {
            ToastUtils.showToast(getApplication(), "姓名不能为空");
            return;
        }

        RouterEvent event = new TodoSignUpEvent(phone, verificationCode, collegeId, sno, realName);
        event.setCallBack(new SignUpCampusRegisterCallback(this, this));
        Router.executeBackground(event);

        // The loading dialog is shown only after the event has been handed to the router.
        showLoading();
    }

    @Override
    public void clearPhone() {
        phone = "";
        phoneEt.setText(phone);
        // Hides the icon directly rather than relying on updatePhoneClearVisibility.
        phoneCleanIv.setVisibility(View.GONE);
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void onConfirm() {
        submit();
    }

    @Override
    public void onClick(View view) {
        // Views with any other id are ignored.
        int id = view.getId();

        if (id == R.id.backBtn) {
            closeActivity();
        } else if(id == R.id.loginCampusPhoneCleanIv) {
            clearPhone();
        } else if(id == R.id.loginCampusGetVerificationCodeTv) {
            requestVerificationCode();
        } else if(id == R.id.loginCampusConfirmBtn) {
            onConfirm();
        }
    }

    @Override
    protected void onCreate(Bundle onCreate) {
        super.onCreate(onCreate);
        // The layout must be set first, because initViews looks up views in it.
        setContentView(R.layout.activity_sign_up_campus);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and callback from the handler.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}
