/*
 * Runs the settings screen. onCreate inflates the layout, and setupView binds views, fills labels
 * from stored preferences and the system state, queues the cache-size load and starts an update
 * check when online. Taps arrive in onClick, which branches on the view id to open other screens,
 * toggle night mode, open the system notification settings, or show a confirmation dialog for
 * clearing the cache or logging out. The cache size travels through MessageHandler: message 1001
 * starts the computation and message 1002 delivers the formatted string. onResume and
 * NotesChangedEvent refresh data that depends on login, and a LogoutEvent closes the screen.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.activity.PersonalCenterAppAboutActivity;
import com.weltetia.app.reader.psersonalcenter.activity.PersonalCenterHelpActivity;
import com.weltetia.app.reader.psersonalcenter.event.GetDeviceCountEvent;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.views.CommonTopBarView;
import com.weltetia.app.reader.router.command.app.CheckAppVersionUpdateEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.login.ExitLoginGetStateEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.LogoutEvent;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.AppInfoUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements CommonTopBarView.OnTopBarClickListener, View.OnClickListener {

    private CommonTopBarView topBarView;
    private RelativeLayout readSettingLayout;
    private RelativeLayout preferenceSettingLayout;
    private RelativeLayout nightModeLayout;
    private RelativeLayout messagePushLayout;
    private RelativeLayout clearCacheLayout;
    private RelativeLayout deviceManageLayout;
    private RelativeLayout helpManageLayout;
    private RelativeLayout aboutLayout;
    private TextView loginButton;
    private CheckBox nightModeSwitch;
    /**
     * MessageHandler writes this view on message 1002: it shows the size string, or hides the view
     * when the string is "0K".
     */
    TextView cacheSizeTextView;
    TextView deviceManageTextView;
    private TextView versionTextView;
    View versionRedPoint;
    private TextView messageSwitchTextView;

    /**
     * Holds the activity through a WeakReference so that queued messages do not keep a finished
     * activity reachable. Once the reference is cleared, messages are dropped.
     */
    static class MessageHandler extends Handler {

        private final WeakReference<SettingActivity> activityRef;

        public MessageHandler(SettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingActivity activity = activityRef.get();
            if (null != activity) {
                super.handleMessage(msg);
                // Message 1001 starts the cache-size load, and 1002 carries the formatted size
                // string in msg.obj. Other codes are ignored.
                switch (msg.what) {
                    case 1001:
                        if (activity != null) {
                            activity.loadCacheSize();
                        }

                        break;
                    case 1002:
                        if (activity != null && activity.cacheSizeTextView != null) {
                            String size = (String) msg.obj;
                            // For "0K" the view is made invisible, and its earlier text is left in
                            // place.
                            if (size.equals("0K")) {
                                activity.cacheSizeTextView.setVisibility(View.INVISIBLE);
                            } else {
                                activity.cacheSizeTextView.setText(size);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor while the activity is being constructed, so
     * it handles messages on the main thread's looper.
     */
    final MessageHandler mHandler = new MessageHandler(this);

    /**
     * Checked by loadCacheSize; while it is true, no new CacheSizeThread is started.
     */
    boolean loading;

    /**
     * Only checks for an app update, and skips it when offline. The login label is set by
     * refreshLoginState().
     */
    private void checkAppUpdate() {
        //刷新版本信息
        if (NetWorkUtils.isNetworkConnected(this)) {
            RouterEvent event = new CheckAppVersionUpdateEvent(true);
            event.setCallBack(new AppUpdateCallback(this , this));
            Router.executeBackground(event);
        }
    }

    /**
     * Sets the login button label from the token state, and without a valid token also blanks the
     * device text. It needs findViews to have run, because both views come from there.
     */
    private void refreshLoginState() {
        if (UserManager.getInstance().hasValidToken()) {
            loginButton.setText(getString(R.string.personal_center_exit_login));
        } else {
            loginButton.setText(getString(R.string.personal_center_login));
            deviceManageTextView.setText("");
        }

    }

    /**
     * Requests the device count in the background only when online and holding a valid token;
     * DeviceCountCallback receives the answer. It runs on every onResume and after each
     * NotesChangedEvent.
     */
    private void loadPersonalInfo() {
        if (NetWorkUtils.isNetworkConnected(this) && UserManager.getInstance().hasValidToken()) {
            RouterEvent event = new GetDeviceCountEvent();
            event.setCallBack(new DeviceCountCallback(this, this));
            Router.executeBackground(event);
        }
    }

    /**
     * Shows a bottom dialog with delete and cancel buttons, and ClearCacheDialogListener receives
     * the choice.
     */
    private void showClearCacheDialog() {
        BottomDialog commonDialog = new BottomDialog(this, getString(R.string.personal_center_clear_cache), getString(R.string.delete), getString(R.string.cancel), new ClearCacheDialogListener(this));
        commonDialog.show();
    }

    /**
     * Offline, it shows a network error toast and returns without sending anything. Online, it
     * runs ExitLoginGetStateEvent in the background.
     */
    final void exitLogin() {
        if (!NetWorkUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), this.getString(R.string.network_connect_error));
            return;
        }
        Router.executeBackground(new ExitLoginGetStateEvent());
    }

    /**
     * Shows the version name with a "V" prefix, so "1.2" becomes "V1.2". A failure in the lookup
     * is logged and the label is left as it was.
     */
    private void showVersion() {
        try {
            String version = AppInfoUtils.getVersionName();
            versionTextView.setText("V" + version);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 打开手机【设置】→【通知管理】，进入设置【APP的通知】界面
     */
    private void openNotificationSettings() {
        try {
            // API 26 and above use the platform extra for the package name, while 21 to 25 pass
            // "app_package" and "app_uid" extras. API 19 opens the app details page. Any other
            // level, such as 20 or anything below 19, falls through to openAppDetailSettings.
            if (Build.VERSION.SDK_INT > 25) {//26
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                startActivity(intent);
            } else if (Build.VERSION.SDK_INT >= 21) {//21-25
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
                startActivity(intent);
            } else if (Build.VERSION.SDK_INT == 19) {//兼容4.4
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }else {
                openAppDetailSettings();
            }
        } catch (Exception ex) {//以上方法都无效时
            ex.printStackTrace();
            openAppDetailSettings();
        }
    }

    /**
     * Opens the system details page for this app in a new task. Exceptions are logged and
     * swallowed, so a failure leaves the user on this screen.
     */
    private void openAppDetailSettings() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * findViews must run first, because every later step uses the views it finds.
     */
    private void setupView() {
        findViews();

        //刷新登录状态
        refreshLoginState();

        topBarView.setTitle(getString(R.string.personalcenter_setting));
        topBarView.setTopBarViewListener(this);
        topBarView.setHeadLineVisibility(View.GONE);
        // The stored value is set before bindClickListeners attaches NightModeCheckListener, so
        // restoring it does not fire that listener.
        nightModeSwitch.setChecked(SpUtils.getBoolean(this, SpKey.APP_NIGHT_MODE, false));

        //SharePreferences
        SpUtils.getBoolean(this, SpKey.APP_MESSAGE_PUSH, true);
        // The stored push preference is overwritten with whether the system currently allows this
        // app's notifications. The label reads 已设置 when they are allowed and 去设置 when they are
        // not.
        boolean oldSetting = isNotificationEnabled(this);
        SpUtils.putBoolean(this, SpKey.APP_MESSAGE_PUSH, oldSetting);
        if (oldSetting) {
            messageSwitchTextView.setText("已设置");
        } else {
            messageSwitchTextView.setText("去设置");
        }

        // Message 1001 is queued rather than calling loadCacheSize directly, so the size load
        // starts only after the main looper reaches the message, once onCreate has returned.
        mHandler.sendEmptyMessage(1001);
        showVersion();
        bindClickListeners();
        //刷新版本信息
        checkAppUpdate();
    }

    /**
     * Every row uses this activity as its click listener, and onClick tells the rows apart by view
     * id. The plugin row is looked up here by id instead of being held in a field.
     */
    private void bindClickListeners() {
        readSettingLayout.setOnClickListener(this);
        preferenceSettingLayout.setOnClickListener(this);
        nightModeLayout.setOnClickListener(this);
        messagePushLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        deviceManageLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        helpManageLayout.setOnClickListener(this);
        findViewById(R.id.mPluginManageLayout).setOnClickListener(this);
        //夜间模式switch的事件监听
        nightModeSwitch.setOnCheckedChangeListener(new NightModeCheckListener(this));
    }

    /**
     * The casts assume the view types in the layout. The preference row is hidden for team users,
     * and the help row is hidden for everyone.
     */
    private void findViews() {
        topBarView = (CommonTopBarView) findViewById(R.id.mTopBarView);
        readSettingLayout = (RelativeLayout) findViewById(R.id.mReadSettingLayout);
        preferenceSettingLayout = (RelativeLayout) findViewById(R.id.mPreferenceSettingLayout);
        nightModeLayout = (RelativeLayout) findViewById(R.id.mNightModeLayout);
        messagePushLayout = (RelativeLayout) findViewById(R.id.mMessagePushLayout);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.mClearCacheLayout);
        deviceManageLayout = (RelativeLayout) findViewById(R.id.mDeviceManageLayout);
        helpManageLayout = (RelativeLayout) findViewById(R.id.mHelpManageLayout);
        aboutLayout = (RelativeLayout) findViewById(R.id.mAboutLayout);
        loginButton = (TextView) findViewById(R.id.mLoginBtn);
        nightModeSwitch = (CheckBox) findViewById(R.id.mNightModeSwitchBtn);
        messageSwitchTextView = (TextView) findViewById(R.id.mMessageSwitchTextView);
        cacheSizeTextView = (TextView) findViewById(R.id.mCacheSizeTextVeiw);
        deviceManageTextView = (TextView) findViewById(R.id.mDeviceManageTextView);
        versionTextView = (TextView) findViewById(R.id.mVersionTextView);
        versionRedPoint = findViewById(R.id.mVersionRedPoint);
        if (UserManager.getInstance().isTeamUser()) {
            preferenceSettingLayout.setVisibility(View.GONE);
        } else {
            preferenceSettingLayout.setVisibility(View.VISIBLE);
        }
        helpManageLayout.setVisibility(View.GONE);
    }


    /**
     * 加载清理缓存的大小
     */
    private void loadCacheSize() {
        if (loading) {
            //如果正在加载就不再往下执行
            return;
        }
        // Each call that gets past the loading guard starts a new CacheSizeThread.
        new CacheSizeThread(this).start();
    }

    /**
     * Returns true with a valid token. Otherwise it opens the login screen and returns false, so
     * callers such as the device-manage row skip their own action.
     */
    public boolean checkLogin() {
        if (UserManager.getInstance().hasValidToken()) {
            return true;
        } else {
            ActivityRouter.startActivity(this, ActivityTag.JD_LOGIN_ACTIVITY);
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_layout);
        setupView();
    }

    /**
     * Delivered on the main thread because of the subscription mode, so the view updates inside it
     * are made on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotesChangedEvent event) {
        refreshLoginState();
        loadPersonalInfo();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {
    }

    @Override
    public void onClick(View v) {
        // The ids are compared in order, and a view whose id matches none of them gets no action.
        if (R.id.mReadSettingLayout == v.getId()) {
            startActivity(new Intent(this, ReadSettingActivity.class));
        } else if (R.id.mHelpManageLayout == v.getId()) {
            // Logged-in users get the web view through the router. Everyone else gets the local
            // help screen, and only if checkNetwork passes.
            if (UserManager.getInstance().isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("url", ApiUrls.pSearchUrl);
                ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
            } else {
                if (checkNetwork()) {
                    Intent savePreIntent = new Intent(this, PersonalCenterHelpActivity.class);
                    savePreIntent.putExtra("url", ApiUrls.pSearchUrl);
                    startActivity(savePreIntent);
                }
            }
        } else if (R.id.mPreferenceSettingLayout == v.getId()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromSetting", true);
            ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_PREFERENCE_SETTING_ACTIVITY, bundle);
        } else if (R.id.mNightModeLayout == v.getId()) {
            // Flipping the checkbox fires its NightModeCheckListener, so a tap on the row and a
            // tap on the switch take the same path.
            nightModeSwitch.setChecked(!nightModeSwitch.isChecked());
        } else if (R.id.mPluginManageLayout == v.getId()) {
            ActivityRouter.startActivity(this, ActivityTag.JD_PLUGIN_ACTIVITY);
        } else if (R.id.mMessagePushLayout == v.getId()) {
            openNotificationSettings();
        } else if (R.id.mClearCacheLayout == v.getId()) {
            showClearCacheDialog();
        } else if (R.id.mDeviceManageLayout == v.getId()) {
            // If checkLogin fails, it has already opened the login screen, so nothing more happens
            // here.
            if (checkLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("url", ApiUrls.phoneTypeUrl);
                ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
            }
        } else if (R.id.mAboutLayout == v.getId()) {
            startActivity(new Intent(this, PersonalCenterAppAboutActivity.class));
        } else if (R.id.mLoginBtn == v.getId()) {
            // With a valid token, a confirmation dialog appears and LogoutDialogListener handles
            // the answer; without one, the login screen opens.
            if (UserManager.getInstance().hasValidToken()) {
                BottomDialog commonDialog = new BottomDialog(this, getString(R.string.personal_center_exit_login_tip), getString(R.string.sure), getString(R.string.cancel), new LogoutDialogListener(this));
                commonDialog.show();
            } else {
                ActivityRouter.startActivity(this, ActivityTag.JD_LOGIN_ACTIVITY);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label is refreshed on every resume, including the return from the system
        // notification settings, so it reflects any change made there. Below API 19 it always
        // reads 去设置.
        loadPersonalInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isNotificationEnabled(this)) {
                messageSwitchTextView.setText("已设置");
            } else {
                messageSwitchTextView.setText("去设置");
            }
        } else {
            messageSwitchTextView.setText("去设置");
        }
    }

    /**
     * Reads the system's per-app notification switch through NotificationManagerCompat for the
     * context that is passed in.
     */
    public boolean isNotificationEnabled(Context context) {

        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        boolean isOpened = notification.areNotificationsEnabled();
        return isOpened;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        // A logout announced anywhere in the app closes this screen.
        finish();
    }

}
