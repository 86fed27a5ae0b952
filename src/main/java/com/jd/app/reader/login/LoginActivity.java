/*
 * Hosts the login screen: it shows either the phone-code form or the account-password form inside
 * loginTypeLayout, and one onClick dispatcher starts the third-party sign-in flows, registration,
 * password recovery and the privacy page. onCreate wires things in a set order. It first gets the
 * shared WJLoginHelper and the static mHandler, then runs initViews, and finally runs
 * initPrivacyText, which registers the callback that onDestroy releases. Token flows show a
 * waiting or login dialog, record pendingLoginType, and hand results to separate callback classes
 * that hold this activity. A successful login ends in onLoginSuccess.
 */
package com.jd.app.reader.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.jd.app.reader.huawei.HuaweiConfig;
import com.jd.app.reader.huawei.login.HuaweiLoginHelper;
import com.jd.app.reader.login.event.LoginCompletedEvent;
import com.jd.app.reader.login.jdlogin.JdLoginResultEvent;
import com.jd.app.reader.login.regist.LGForgetPasswordActivity;
import com.jd.app.reader.login.regist.LGPhoneRegisterActivity;
import com.jd.app.reader.login.utils.LoginHelperHolder;
import com.jd.app.reader.login.view.AccountLoginView;
import com.jd.app.reader.login.view.PhoneNumberLoginView;
import com.jd.app.reader.login.view.ProgressHudDialog;
import com.jd.app.reader.login.view.RegistrationAgreementView;
import com.jd.app.reader.login.wechat.WeChatLoginManager;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.EventBase;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.util.AppInfoUtils;
import com.weltetia.app.reader.tools.util.DeviceFeatureUtils;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.UnionLoginFailProcessor;
import jd.wjlogin_sdk.model.HuaweiTokenInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this router path so other modules can open the screen by path.
 */
@Route(path = "/login/LoginActivity")
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView closeButton;
    private TextView registButton;
    private TextView forgetPasswordButton;
    private LinearLayout wxLoginButton;
    private LinearLayout jdLoginButton;
    private TextView privacyPolicyText;
    private FrameLayout loginTypeLayout;
    private TextView changeLoginTypeText;
    private PhoneNumberLoginView phoneLoginView;
    private AccountLoginView accountLoginView;

    private WeChatLoginManager weChatLoginManager;
    private WxLoginCallback wxLoginCallback;
    private WJLoginHelper wjLoginHelper;
    /**
     * Built at field initialisation so loginByToken reuses one callback bound to this activity for
     * every token login.
     */
    private OnCommonCallback loginCommonCallback = new LoginAuthCallback(this);
    ProgressHudDialog waitingDialog;
    ProgressHudDialog loginDialog;
    /**
     * -1 means no flow is pending. jdLogin sets 0, huaweiLogin sets LOGIN_TYPE_HUAWEI, and
     * resetLoginType puts it back to -1 on failure.
     */
    int pendingLoginType = -1;
    final static int LOGIN_TYPE_HUAWEI = 2;

    /**
     * Static so it can be reached without this instance. Each onCreate replaces it, so it targets
     * the newest LoginActivity, and MainHandler's weak reference still lets a destroyed one be
     * collected.
     */
    public static Handler mHandler;
    /**
     * Set back to 0 by resetLoginStep on the failure paths of the Huawei flow.
     */
    int loginStep = 0;
    /**
     * Passed to LoginCommonCallback in loginWithHuaweiToken to handle union-login failures.
     */
    UnionLoginFailProcessor unionFailProcessor = new LoginRetryController(this);

    private void initViews() {
        loginTypeLayout = findViewById(R.id.login_type_layout);
        closeButton = findViewById(R.id.mCloseBtn);
        registButton = findViewById(R.id.mRegistBtn);
        forgetPasswordButton = findViewById(R.id.mForgetPasswordBtn);
        wxLoginButton = findViewById(R.id.mWxLoginBtn);
        jdLoginButton = findViewById(R.id.mJdLoginBtn);
        LinearLayout ll_huawei_loginBtn = findViewById(R.id.ll_huawei_loginBtn);
        // The Huawei button gets a click listener only when the device supports it, so its branch
        // in onClick is reachable only then.
        if (DeviceFeatureUtils.isHuaweiLoginSupported()) {
            ll_huawei_loginBtn.setVisibility(View.VISIBLE);
            ll_huawei_loginBtn.setOnClickListener(this);
        }
        privacyPolicyText = findViewById(R.id.mPrivacyPolicy);
        RegistrationAgreementView registerProctorView = findViewById(R.id.registration_protocol_view);
        changeLoginTypeText = findViewById(R.id.mChangeLoginType);
        phoneLoginView = findViewById(R.id.phone_login_view);
        accountLoginView = findViewById(R.id.account_login_view);
        phoneLoginView.setRegisterProctorView(registerProctorView);

        // Starts on index 1, the phone-code form, with the toggle offering account-password login.
        updateLoginTypeView(1);
        bindClickListeners();
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(this);
        registButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        wxLoginButton.setOnClickListener(this);
        jdLoginButton.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        changeLoginTypeText.setOnClickListener(this);

        // One delegate serves both forms, so events from either form reach this activity the same
        // way.
        LoginActivityDelegate eventCallback = new LoginActivityDelegate(this);
        phoneLoginView.setEventListener(eventCallback);
        accountLoginView.setEventCallback(eventCallback);
    }


    /**
     * Holds the activity weakly so a queued message never keeps a finished activity alive.
     * Messages that arrive after collection are ignored.
     */
    private static class MainHandler extends Handler {
        WeakReference<LoginActivity> activityRef;

        MainHandler(LoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            Activity activity = activityRef.get();
            if (activity != null) {
                // what 1 just finishes, and what 2 shows a failure toast before finishing. Any
                // other code does nothing.
                switch (message.what) {
                    case 1:
                        activity.finish();
                        break;
                    case 2:
                        ToastUtils.showToast(BaseApplication.getJDApplication(), "登录失败，请稍后再试！");
                        activity.finish();
                        break;
                }
            }
            super.handleMessage(message);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch matches one view id, and ids without a branch are ignored.
        int id = v.getId();
        if (R.id.mCloseBtn == id) {
            finish();
        } else if (R.id.mRegistBtn == id) {
            // Registration and password recovery both need the privacy check and a live connection
            // before leaving the screen.
            if (!PrivacyAgreementChecker.check()) {
                return;
            }
            if (!NetWorkUtils.isConnected(this)) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), getString(R.string.network_connect_error));
                return;
            }
            startActivity(new Intent(this, LGPhoneRegisterActivity.class));
        } else if (R.id.mForgetPasswordBtn == id) {
            if (!PrivacyAgreementChecker.check()) {
                return;
            }
            if (!NetWorkUtils.isConnected(this)) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), getString(R.string.network_connect_error));
                return;
            }
            startActivity(new Intent(this, LGForgetPasswordActivity.class));
        } else if (R.id.mWxLoginBtn == id) {//微信登录
            wechatLogin();
        } else if (R.id.mJdLoginBtn == id) {
            jdLogin();
        } else if (R.id.mPrivacyPolicy == id) {
            if (!NetWorkUtils.isConnected(this)) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), getString(R.string.network_connect_error));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", ApiUrls.privacyProtocolUrl);
            ActivityRouter.startActivity(this, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
        } else if (R.id.mChangeLoginType == id) {
            // Toggles the form: index 0 (account form visible) switches to 1 and anything else
            // switches to 0. The toggle label then offers the other form.
            int index = getLoginTypeIndex();

            if (index == 0) {
                updateLoginTypeView(1);
                changeLoginTypeText.setText(R.string.login_with_account_password);
            } else {
                updateLoginTypeView(0);
                changeLoginTypeText.setText(R.string.login_with_verification_code);
            }
            // Re-measures the container after one child became GONE and the other VISIBLE.
            loginTypeLayout.requestLayout();
        } else if (R.id.ll_huawei_loginBtn == id) {//华为登录
            // Unlike jdLogin and wechatLogin, this path runs the privacy check here, because
            // huaweiLogin itself only checks the network.
            if (!PrivacyAgreementChecker.check()) {
                return;
            }
            huaweiLogin();
        }
    }

    /**
     * Shared exit for successful logins: a toast, then LoginCompletedEvent for subscribers, then
     * finish.
     */
    final void onLoginSuccess() {
        ToastUtils.showToast(getApplication(), "登录成功");
        EventBus.getDefault().post(new LoginCompletedEvent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the password and code fields out of screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.login_activity_login);
        // Fetched before initViews and before any click, since jdLogin and loginByToken call it
        // directly.
        wjLoginHelper = LoginHelperHolder.getLoginHelper();
        mHandler = new MainHandler(this);
        initViews();
        initPrivacyText();
    }

    /**
     * Runs on the main thread because loginByToken shows a dialog. Only a JdLoginResultEvent with
     * a non-empty token starts a login; other events and empty tokens are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBase event) {
        if (event instanceof JdLoginResultEvent) {
            JdLoginResultEvent jdSuccessEvent = (JdLoginResultEvent) event;
            String token = jdSuccessEvent.getToken();
            if (!TextUtils.isEmpty(token)) {
                loginByToken(token);
            }
        }
    }

    /**
     * Shows the login dialog first, then lets the helper exchange the token, with
     * loginCommonCallback receiving the result.
     */
    private void loginByToken(String token) {
        showLoginDialog();
        wjLoginHelper.loginWithToken(token, loginCommonCallback);
    }


    /**
     * Index 0 shows the account form and any other value shows the phone form. The phone form's
     * visibility is derived from the account form's, so exactly one of them is visible.
     */
    private void updateLoginTypeView(int index) {
        accountLoginView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        phoneLoginView.setVisibility(accountLoginView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

        if (index == 1) {
            changeLoginTypeText.setText(R.string.login_with_account_password);
        } else {
            changeLoginTypeText.setText(R.string.login_with_verification_code);
        }
    }

    /**
     * Reads the current form back from visibility, so it stays in step with updateLoginTypeView
     * without a separate field.
     */
    private int getLoginTypeIndex() {
        return accountLoginView.getVisibility() == View.VISIBLE ? 0 : 1;
    }

    private void initPrivacyText() {
        privacyPolicyText.setText(Html.fromHtml("<u><font color=#3284b6>京东隐私政策</font></u>"));
        // Initialises the singleton manager with this activity and wxLoginCallback. onDestroy
        // later releases that same callback.
        weChatLoginManager = WeChatLoginManager.getInstance();
        wxLoginCallback = new WxLoginCallback(this);
        weChatLoginManager.init(this, wxLoginCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate never reached initPrivacyText.
        if (weChatLoginManager != null) {
            weChatLoginManager.release(wxLoginCallback);
        }
    }

    /**
     * Checks run in order (privacy, network, then the helper's installed and API-support checks),
     * and each failure returns with a toast. Only after all pass are the waiting dialog and
     * pendingLoginType 0 set, and the external app opened with LoginCallback.
     */
    private void jdLogin() {
        if (!PrivacyAgreementChecker.check()) {
            return;
        }
        if (!NetWorkUtils.isConnected(this)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), getString(R.string.network_connect_error));
            return;
        }
        if (!wjLoginHelper.isJDAppInstalled()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "本机尚未安装京东客户端");
            return;
        }
        if (!wjLoginHelper.isJDAppSupportAPI()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "抱歉，您安装的京东商城版本过低，请更新京东商城app");
            return;
        }
        showWaitingDialog();
        pendingLoginType = 0;
        wjLoginHelper.openJDApp(getApplicationContext(), "jdLogin.openApp.jdMobile://virtual?action=thirdPartyLogin", new LoginCallback(this));
    }

    private void wechatLogin() {
        if (!PrivacyAgreementChecker.check()) {
            return;
        }
        if (!NetWorkUtils.isConnected(this)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), getString(R.string.network_connect_error));
            return;
        }
        // Clears any local online state before a fresh third-party login starts.
        LoginHelperHolder.getLoginHelper().clearLocalOnlineState();
        if (weChatLoginManager != null) {
            weChatLoginManager.login();
        } else {
            showToast("微信登录初始化失败，请关闭页面后重试");
        }
    }

    /**
     * A network failure resets loginStep and returns. Otherwise it shows the waiting dialog, marks
     * pendingLoginType as LOGIN_TYPE_HUAWEI, and gives HuaweiLoginHelper an anonymous callback.
     */
    final void huaweiLogin() {
        if (!NetWorkUtils.isConnected(this)) {
            showToast(getString(R.string.network_connect_error));
            resetLoginStep();
            return;
        }
        showWaitingDialog();
        pendingLoginType = LOGIN_TYPE_HUAWEI;
        HuaweiLoginHelper.login(this, new HuaweiLoginHelper.LoginCallback(this) {

            @Override
            public void onLoginSuccess(SignInHuaweiId signInHuaweiId) {
                String accessToken = signInHuaweiId.getAccessToken();
                // A non-empty access token continues to the account login, while an empty one only
                // shows a toast.
                if (!TextUtils.isEmpty(accessToken)) {
                    loginWithHuaweiToken(accessToken);
                } else {
                    ToastUtils.showToast(LoginActivity.this.getApplication(), "登录授权异常，请稍后再试");
                }
            }

            @Override
            public void onLoginFailure(@Nullable String message) {
                // Undoes the state huaweiLogin set: type, step and the waiting dialog.
                resetLoginType();
                resetLoginStep();
                dismissWaitingDialog();
                ToastUtils.showToast(LoginActivity.this.getApplication(), message);
            }
        });
    }

    /**
     * URL-encodes the token as UTF-8. The encoded value and HuaweiConfig.getAppId() form the
     * HuaweiTokenInfo sent through the shared helper.
     */
    private void loginWithHuaweiToken(String accessToken) {
        String encodedToken;
        try {
            encodedToken = URLEncoder.encode(accessToken, "UTF-8");
        } catch (Throwable e) {
            e.printStackTrace();
            dismissWaitingDialog();
            String msg = e.getLocalizedMessage();
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
            resetLoginStep();
            resetLoginType();
            return;
        }
        // showWaitingDialog reuses an existing dialog, so calling it while the dialog is open
        // changes nothing.
        showWaitingDialog();
        HuaweiTokenInfo tokenInfo = new HuaweiTokenInfo(
                HuaweiConfig.getAppId(),
                encodedToken);
        LoginHelperHolder.getLoginHelper().huaweiAccountLogin(tokenInfo, new LoginCommonCallback(this, unionFailProcessor));
    }

    final void resetLoginStep() {
        loginStep = 0;
    }

    final void resetLoginType() {
        pendingLoginType = -1;
    }

    /**
     * Shows the login dialog before LoginHelper.login so the user sees progress while
     * LoginResultCallback waits.
     */
    final void startLoginFlow() {
        showLoginDialog();
        LoginHelper.login(new LoginResultCallback(this), false);
    }

    final void showToast(String toast) {
        ToastUtils.showToast(getApplication(), toast);
    }

    /**
     * Creates the dialog once and afterwards only re-shows it, keeping the DialogCancelListener
     * built at first creation.
     */
    final void showWaitingDialog() {
        if (waitingDialog != null) {
            if (!waitingDialog.isShowing()) {
                waitingDialog.show();
            }
            return;
        }
        waitingDialog = ProgressHudDialog.show(this, "", true, false, new DialogCancelListener(this));
    }

    /**
     * dismiss is wrapped because it can throw when the window is already gone; the exception is
     * only printed.
     */
    final void dismissWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            try {
                waitingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the waiting dialog, a showing login dialog is dismissed and replaced on each call, so
     * the field points at the latest instance.
     */
    final void showLoginDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            try {
                loginDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loginDialog = ProgressHudDialog.show(this, "登录中...", true, false, new LoadingCancelListener(this));
    }

    final void dismissLoginDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            try {
                loginDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills six positional placeholders and reuses the url parameter to hold the result. For
     * example, type "base" and url "t1" give base?appid=<client app
     * id>&token=t1&client_type=android&succcb= followed by the fixed scheme and host arguments.
     */
    private void openBindWebPage(String type, String url, int paramInt) {
        url = String.format(
                "%1$s?appid=%2$s&token=%3$s&client_type=%4$s&succcb=%5$s://%6$s",
                type,
                Short.valueOf(LoginHelperHolder.getClientInfo().getDwAppID()),
                url,
                "android",
                "http",
                "wjlogina");

        Intent localIntent = new Intent(this, LGBindWebActivity.class);
        localIntent.putExtra("url", url);
        localIntent.putExtra("title", "用户绑定");
        startActivity(localIntent);
    }

    /**
     * Fills ten placeholders. appid is the fixed 459 rather than the client info's id, show_title
     * and account are empty, and app_client_ver gets the app version. The message becomes the
     * page title.
     */
    final void openBindPhoneWebPage(String message, String url, String token) {
        String bindUrl = String.format(
                "%1$s?appid=%2$s&show_title=%3$s&client_type=%4$s&os_version=%5$s&app_client_ver=%6$s&uuid=%7$s&account=%8$s&token=%9$s&returnurl=%10$s",
                url,
                Short.valueOf((short) 459),
                "",
                "android",
                Build.VERSION.RELEASE,
                AppInfoUtils.getVersionName(), DeviceInfoUtils.getUuid(),
                "",
                token,
                "openapp.jdreadermobile://JDAccountBindPhoneNumber");
        Intent intent = new Intent(getApplicationContext(), LGBindWebActivity.class);
        intent.putExtra("url", bindUrl);
        intent.putExtra("title", message);
        this.startActivity(intent);
    }

    /**
     * Places the base URL and token around the client info's app id and appends the fixed
     * returnurl from the format string. For example, ("base", "t") gives
     * base?appid=<id>&token=t&returnurl=….
     */
    final String buildBindUrl(String paramString1, String paramString2) {
        return String.format("%1$s?appid=%2$s&token=%3$s&returnurl=openapp.jdreadermobile://communication", paramString1, Short.valueOf(LoginHelperHolder.getClientInfo().getDwAppID()), paramString2);
    }

    /**
     * Matches exactly the reply codes 19 through 21; every other byte value, including negatives,
     * is false.
     */
    private boolean isRiskCode(byte code) {
        return code == 19 || code == 20 || code == 21;
    }

    /**
     * Reuses LGBindWebActivity with its own title and passes url through unchanged.
     */
    final void openRiskVerifyPage(String url, String token) {
        Intent localIntent = new Intent(this, LGBindWebActivity.class);
        localIntent.putExtra("title", "风险用户认证");
        localIntent.putExtra("url", url);
        this.startActivity(localIntent);
    }
}
