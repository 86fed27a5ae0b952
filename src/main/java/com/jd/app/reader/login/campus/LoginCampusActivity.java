/*
 * Campus login screen where the user signs in with a phone number and a verification code.
 * initData loads the saved account phone and creates the static handler before initViews prefills
 * the field. LoginHandler messages call back into this activity to refresh the clear button and
 * the login button, show the success toast, or set up Pinyin. Code requests and logins are
 * validated locally, then passed to Router.executeBackground with callbacks built from this
 * activity. The close button and the back key share a double-press exit unless a pin is stored.
 */
package com.jd.app.reader.login.campus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.jd.app.reader.login.event.GetVerificationCodeEvent;
import com.jd.app.reader.login.event.LoginCampusEvent;
import com.jd.app.reader.login.view.ProgressHudDialog;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.FinishActivityEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.CountdownTimer;
import com.weltetia.app.reader.tools.util.FormatUtils;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

@Route(
        path = "/login/LoginCampusActivity"
)
public class LoginCampusActivity extends BaseActivity
        implements
        View.OnClickListener,
        LoginCampusView {
    private ImageView closeImg, phoneCleanIv, verificationCodeCleanIv, accountImg;
    private TextView registBtn, loginBtn, privacyPolicyTv;
    TextView getVerificationCodeTv;
    private EditText phoneEt;
    EditText verificationCodeEt;
    /**
     * Each method that reads the input overwrites phone, so it holds the most recently read text,
     * trimmed only when updatePhoneCleanVisibility read it.
     */
    String phone;
    private String verificationCode;

    private CountdownTimer countDownTimer;

    //loading dialog
    ProgressHudDialog loadingDialog;

    /**
     * Static, so all instances share one handler. Each initData replaces it, and onDestroy clears
     * its queue.
     */
    static Handler handler;

    /**
     * Static flag for the double-press exit. The first back press sets it, and the second press
     * and onDestroy clear it.
     */
    static boolean exitPending;

    private Toolbar toolbar;
    private CollapsingToolbarLayout toolbarLayout;
    private AppBarLayout appBarLayout;
    private NestedScrollView scrollContainer;


    /**
     * 更新手机号清空按钮的显示状态
     */
    private void updatePhoneCleanVisibility() {
        // Any exception while reading the text or changing visibility is caught and printed, so a
        // handler message cannot crash the screen here.
        try {
            phone = phoneEt.getText().toString().trim();
            // Empty trimmed text hides the clear button; non-empty trimmed text makes it visible.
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
     * 更新登录按钮的可点击状态
     */
    private void updateLoginButtonState() {
        // Reads untrimmed text, unlike updatePhoneCleanVisibility, so FormatUtils.isPhoneNumber
        // receives any surrounding spaces.
        phone = phoneEt.getText().toString();
        verificationCode = verificationCodeEt.getText().toString();
        // All four checks must pass, and && stops at the first false one. For example, an empty
        // code never reaches isVerificationCode.
        boolean loginEnabled = !StringUtils.isEmpty(phone) &&
                FormatUtils.isPhoneNumber(phone) &&
                !StringUtils.isEmpty(verificationCode) &&
                FormatUtils.isVerificationCode(verificationCode);
        setLoginEnabled(loginEnabled);
    }

    /**
     * 处理返回键逻辑（双击退出）
     */
    private void handleBackPress() {
        String pin = UserManager.getInstance().getPin();


        // With a non-empty pin from UserManager, back just finishes this screen and shows no exit
        // prompt.
        if (!StringUtils.isEmpty(pin)) {
            finish();
        } else if (!exitPending) {
            exitPending = true;
            ToastUtils.showToast(BaseApplication.getJDApplication(), "再按一次退出程序");
            handler.postDelayed(new LoginCampusResetFlagTask(this), 2000L);
        } else {
            exitPending = false;
            EventBus.getDefault().post(new FinishActivityEvent());
        }
    }

    /**
     * 统一关闭弹窗方法
     */
    final void dismissLoadingDialog() {
        // The null check covers calls made before any dialog was shown. Dismiss errors are printed
        // rather than thrown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 登录操作
     */
    private void doLogin() {

        // Checks run in order and stop at the first failure, each with its own toast, so one tap
        // shows at most one message.
        phone = phoneEt.getText().toString();
        verificationCode = verificationCodeEt.getText().toString();
        //判空提示
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(getApplication(), "手机号不能为空");
            return;
        }
        //判断手机号合法性
        if (!FormatUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(getApplication(), "手机号不正确，请重新输入");
            return;
        }
        if (StringUtils.isEmpty(verificationCode)) {
            ToastUtils.showToast(getApplication(), "验证码不能为空");
            return;
        }
        if (!FormatUtils.isVerificationCode(verificationCode)) {
            ToastUtils.showToast(getApplication(), "验证码格式不正确，请重新输入");
            return;
        }
        showLoadingDialog();
        // The event carries the values read above, and LoginCampusInfoCallback receives this
        // activity as both constructor arguments.
        RouterEvent event = new LoginCampusEvent(phone, verificationCode);
        LoginCampusInfoCallback callback = new LoginCampusInfoCallback(this, this);
        event.setCallBack(callback);
        Router.executeBackground(event);
    }

    /**
     * 初始化
     */
    private void initData() {
        countDownTimer = CountdownTimer.getInstance();
        // The handler must exist before the message below is sent to it.
        handler = new LoginHandler(this);
        // This is the saved account phone, or an empty string if none was stored. initViews uses
        // it to prefill the field.
        phone = SpUtils.getString(getApplicationContext(), SpKey.CURRENT_SIGN_IN_ACCOUNT, "");
        // Message 285 makes LoginHandler call initPinyin on a later pass of the main loop, after
        // onCreate has returned.
        handler.sendEmptyMessage(285);
    }

    private void initPinyin() {
        // Registers the city dictionary and LoginCampusPinyinDict in the Pinyin library's global
        // configuration.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this))
                .with(new LoginCampusPinyinDict(this)));
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        closeImg = (ImageView) findViewById(R.id.closeBtn);
        registBtn = (TextView) findViewById(R.id.registBtn);
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        accountImg = (ImageView) findViewById(R.id.accountImg);
        phoneEt = (EditText) findViewById(R.id.loginCampusPhoneEt);
        phoneCleanIv = (ImageView) findViewById(R.id.loginCampusPhoneCleanIv);
        verificationCodeEt = (EditText) findViewById(R.id.loginCampusVerificationCodeEt);
        verificationCodeCleanIv = (ImageView) findViewById(R.id.loginCampusVerificationCodeCleanIv);
        getVerificationCodeTv = (TextView) findViewById(R.id.loginCampusGetVerificationCodeTv);
        loginBtn = (TextView) findViewById(R.id.loginCampusLoginBtn);
        privacyPolicyTv = (TextView) findViewById(R.id.loginCampusPrivacyPolicyTv);
        scrollContainer = (NestedScrollView) findViewById(R.id.item_detail_container);
        loginBtn.setClickable(false);

        closeImg.setOnClickListener(this);
        registBtn.setOnClickListener(this);
        phoneCleanIv.setOnClickListener(this);
        getVerificationCodeTv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        privacyPolicyTv.setOnClickListener(this);
        phoneEt.addTextChangedListener(new LoginCampusPhoneWatcher(this));
        verificationCodeEt.addTextChangedListener(new LoginCampusCodeWatcher(this));

        // Prefills a non-empty saved phone and puts the cursor at its end. The watchers are
        // already attached, so setText notifies them.
        if (!StringUtils.isEmpty(phone)) {
            phoneEt.setText(phone);
            phoneEt.setSelection(phone.length());
        }

    }

    /**
     * 显示loading加载框
     */
    private void showLoadingDialog() {
        // A dialog still showing is dismissed before the field is replaced, so it is not left on
        // screen without a reference.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadingDialog = ProgressHudDialog.show(this, "登录中...", true, false, new LoginCampusDialogCancelListener(this));
    }

    private void showLoginSuccess() {
        ToastUtils.showToast(getApplication(), "登录成功");
    }


    /**
     * 清空页面上的手机号输入
     */
    public void clearPhone() {
        // Resets both the input and the shared phone value, and hides the clear button directly.
        phone = "";
        phoneEt.setText(phone);
        phoneCleanIv.setVisibility(View.GONE);

    }

    public void onCloseClick() {
        handleBackPress();
    }

    public void openPrivacyPolicy() {
        // A throttled tap returns silently here, unlike in requestVerificationCode. An offline tap
        // shows the network error toast and opens nothing.
        if (!ClickThrottle.canClick()) {
            return;
        } else if (!NetWorkUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), this.getString(R.string.network_connect_error));
            return;
        }
        // The web view activity receives the privacy protocol address under the url key.
        Bundle bundle = new Bundle();
        bundle.putString("url", ApiUrls.privacyProtocolUrl);
        ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
    }

    public void requestVerificationCode() {
        // This is the same ClickThrottle check, but here a throttled tap shows a do-not-repeat
        // toast.
        if (!ClickThrottle.canClick()) {
            ToastUtils.showToast(getApplication(), "正在请求验证码，请不要频繁操作");
            return;
        }
        // getText is null-checked, so a null text becomes an empty phone and is caught by the
        // empty check below.
        phone = phoneEt.getText() != null ? phoneEt.getText().toString() : "";
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(getApplication(), "手机号不能为空");
            return;
        }
        //判断手机号合法性
        if (!FormatUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(getApplication(), "手机号不正确，请重新输入");
            return;
        }
        //发送请求验证码指令
        RouterEvent event = new GetVerificationCodeEvent(phone, 1);
        LoginCampusVerifyCodeCallback callback = new LoginCampusVerifyCodeCallback(this, this);
        event.setCallBack(callback);
        Router.executeBackground(event);
    }

    public void onLoginClick() {
        doLogin();

    }

    @Override
    public void onClick(View v) {
        // Each id maps to one action, and clicks from any other view are ignored.
        int id = v.getId();
        //返回
        if (id == R.id.closeBtn) {
            onCloseClick();
            //注册
        } else if (id == R.id.registBtn) {
            openRegister();
            //清空手机号
        } else if (id == R.id.loginCampusPhoneCleanIv) {
            clearPhone();
            //获取验证码
        } else if (id == R.id.loginCampusGetVerificationCodeTv) {
            requestVerificationCode();
            //登录
        } else if (id == R.id.loginCampusLoginBtn) {
            onLoginClick();
            //隐私协议
        } else if (id == R.id.loginCampusPrivacyPolicyTv) {
            openPrivacyPolicy();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_campus);
        // initData must run first, because it loads the saved phone that initViews prefills.
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message and posted task, including the exit reset task, so none of
        // them runs after destroy. exitPending is static, so it is reset here to keep a new
        // instance from starting with a pending exit.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        exitPending = false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is not called for the back key, so handleBackPress alone decides what
        // back does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Fetched again if initData has not set it yet.
        if (countDownTimer == null) {
            countDownTimer = CountdownTimer.getInstance();
        }
        // At 60000 ms with a 1000 ms interval, this gives a 60-second countdown of about 60 ticks.
        countDownTimer.setMillisInFuture(60000L);
        countDownTimer.setCountDownInterval(1000L);
        countDownTimer.setOnTickListener(new LoginCampusCountdownTickListener(this));
        countDownTimer.setOnFinishListener(new LoginCampusCountdownFinishListener(this));
        countDownTimer.start();
        // The get-code text stops accepting clicks once the countdown starts.
        getVerificationCodeTv.setClickable(false);
    }

    /**
     * 打开注册页面
     */
    public void openRegister() {
        Intent intent = new Intent(this, SignUpCampusSelectSchoolActivity.class);
        startActivity(intent);
    }


    private void setLoginEnabled(boolean enabled) {
        // The clickable flag and the background change together: common_login_btn_blue when
        // enabled, common_btn_nor otherwise.
        if (enabled) {
            loginBtn.setClickable(true);
            loginBtn.setBackgroundResource(R.drawable.common_login_btn_blue);
        } else {
            loginBtn.setClickable(false);
            loginBtn.setBackgroundResource(R.drawable.common_btn_nor);
        }
    }

    /**
     * A static nested handler holding only a WeakReference, so queued messages do not keep a
     * destroyed activity reachable. Messages that arrive after the activity is collected are
     * dropped.
     */
    private static class LoginHandler extends Handler {
        WeakReference<LoginCampusActivity> activityRef;

        public LoginHandler(LoginCampusActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final LoginCampusActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            int what = msg.what;
            // Dispatches on the message code: 782 refreshes the clear button, 994 the login
            // button, 3 shows the success toast, and 285 sets up Pinyin. Any other code does
            // nothing.
            if (what == 782) {
                activity.updatePhoneCleanVisibility();
            } else if (what == 994) {
                activity.updateLoginButtonState();
            } else if (what == 3) {
                activity.showLoginSuccess();
            } else if (what == 285) {
                activity.initPinyin();
            }
        }
    }
}
