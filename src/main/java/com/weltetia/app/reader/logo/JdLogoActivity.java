/*
 * Runs the app's launch screen. It first gates entry behind a privacy dialog on a first launch, or
 * behind a prompt for missing phone and storage permissions. Once past that, enterApp checks free
 * storage and fires background startup events through Router. It then either hands off to
 * VersionGuideActivity, when a logged-out user opens a new version, or binds the splash views and
 * starts a SplashController. The controller reports back through LogoSplashCallback, which stores
 * the loaded ad in splashAdv, triggers the display report and eventually calls jumpToMain.
 * jumpToMain starts the main screen, guarded by the synchronized mainLaunched flag, and forwards
 * the launching intent's data and extras.
 */
package com.weltetia.app.reader.logo;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.PermissionChecker;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.entity.LogsUploadEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.logo.entity.SplashImageEntity;
import com.weltetia.app.reader.router.command.app.CheckAppVersionUpdateEvent;
import com.weltetia.app.reader.router.command.main.FixErrorDownloadEvent;
import com.weltetia.app.reader.router.action.common.InitStartupEvent;
import com.weltetia.app.reader.router.event.main.LoadPluginListEvent;
import com.weltetia.app.reader.router.event.main.PromoteWindowDataEvent;
import com.weltetia.app.reader.router.action.common.UploadLocalChannelEvent;
import com.weltetia.app.reader.router.action.common.UploadSavedLogsEvent;
import com.weltetia.app.reader.router.action.launch.AppStartupEvent;
import com.weltetia.app.reader.router.action.user.LoginUserStartupEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.login.AutoLoginEvent;
import com.weltetia.app.reader.router.event.logs.LogsUploadClickTypeEnum;
import com.weltetia.app.reader.router.event.logs.LogsUploadEvent;
import com.weltetia.app.reader.router.event.logs.LogsUploadEventSender;
import com.weltetia.app.reader.router.event.logs.LogsUploadModTypeEnum;
import com.weltetia.app.reader.router.event.logs.LogsUploadResTypeEnum;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.permission.PermissionItem;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.AppInfoUtils;
import com.weltetia.app.reader.tools.util.DeviceFeatureUtils;
import com.weltetia.app.reader.tools.util.LaunchHelper;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/logo/JdLogoActivity")
public class JdLogoActivity extends CoreActivity {

    /**
     * Set once the main screen has been started and read and written only through the synchronized
     * accessors, so a jumpToMain call after the first one returns without doing anything.
     */
    private boolean mainLaunched;
    /**
     * The ad chosen by the splash controller, written by LogoSplashCallback.onAdLoaded; it is
     * package-private so the callback can reach it, and it stays null until an ad loads, which the
     * report methods tolerate by returning early.
     */
    SplashImageEntity.DataBean.AdvsBean splashAdv;
    private WebView webView;
    /**
     * These views are looked up only in bindViews, so they stay null on the path that hands off to
     * the version guide and finishes before bindViews runs.
     */
    private TextView countDownText;
    private ImageView adImage;
    private RelativeLayout jumpButton;
    /**
     * Created along with the activity, so it already exists when enterApp builds the
     * SplashController and passes it in.
     */
    private SplashController.SplashCallback splashCallback = new LogoSplashCallback(this);

    /**
     * Runs FixErrorDownloadEvent off the main thread, with a LogoCallback built from this activity
     * passed twice receiving its result.
     */
    private void requestStartupData() {
        RouterEvent event = new FixErrorDownloadEvent();
        event.setCallBack(new LogoCallback(this, this));
        Router.executeBackground(event);
    }

    /**
     * Asks for both phone-state and storage permissions in one checkPermissions call;
     * StartupCheckListener receives the outcome.
     */
    final void requestPermissions() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "电话权限"));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储空间"));
        checkPermissions(permissionItems, new StartupCheckListener(this));
    }

    /**
     * Returns false when FileUtils reports storage low against the threshold 10, after showing a
     * non-cancelable dialog whose only button is handled by StorageSettingsListener; enterApp
     * stops on false, so none of the startup work runs.
     */
    private boolean checkStorageSpace() {
        boolean low = FileUtils.isStorageLow(10);
        if (low) {
            Dialog dialog = new AlertDialog.Builder(this)
                    .setTitle("存储空间不足")
                    .setMessage("可用存储空间不足，应用将无法正常使用。您可以在设置中清除缓存或不必要的文件，以便释放空间。")
                    .setPositiveButton("立即清理", new StorageSettingsListener(this))
                    .setCancelable(false)
                    .create();
            // show() is wrapped so that a failure to display the dialog does not crash the launch;
            // the method still returns false either way.
            try {
                dialog.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    /**
     * When this activity is not the task root and was started by a launcher MAIN intent, the app
     * already has a task running, so finishing here leaves that task showing instead of running
     * startup a second time.
     */
    final void enterApp() {
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        LaunchHelper.init();
        if (!checkStorageSpace()) {
            return;
        }
        BaseApplication.isShowPromoteDialog = false;
        BaseApplication.resetIDS();
        BaseApplication.setIsShowDownLoadPrompt(true);
        // Only logged-in users get LoginUserStartupEvent, while the version check and
        // AppStartupEvent run for everyone.
        if (UserManager.getInstance().isLogin()) {
            Router.executeBackground(new LoginUserStartupEvent());
        }
        Router.executeBackground(new CheckAppVersionUpdateEvent(true));
        Router.executeBackground(new AppStartupEvent());
        // Only a logged-out user can be sent to the guide. When the stored WELCOME_VERSION differs
        // from the current version name (including a null stored value on a first install),
        // services start, the guide opens and the version is saved, so the guide shows once per
        // version. This activity then finishes without binding the splash. A null version name
        // skips the guide.
        if (!UserManager.getInstance().isLogin()) {
            String spKey = SpUtils.getString(this, SpKey.WELCOME_VERSION, null);
            String versionName = AppInfoUtils.getVersionName();
            if (versionName != null && !versionName.equals(spKey)) {
                initServices();
                startActivity(new Intent(this, VersionGuideActivity.class));
                SpUtils.putString(this, SpKey.WELCOME_VERSION, versionName);
                finish();
                return;
            }
        }
        // bindViews has to come first because SplashController is given the views it looks up;
        // they would still be null otherwise.
        bindViews();
        new SplashController(countDownText, adImage, jumpButton, splashCallback).start(this);
        initServices();
    }

    /**
     * Requests promotion-window data with a first argument of 1 when the user has no pin and 3
     * when one exists. Each channel upload is queued only when its saved flag is set, and both are
     * skipped for team users.
     */
    private void uploadPendingLogs() {
        // 如果没有网络，不做处理
        if (!NetWorkUtils.isConnected(this)) {
            return;
        }
        Router.executeBackground(new UploadSavedLogsEvent());
        Router.executeBackground(new CheckAppVersionUpdateEvent());
        if (TextUtils.isEmpty(UserManager.getInstance().getPin())) {
            // 没有账号时获取促活窗
            Router.executeBackground(new PromoteWindowDataEvent(1, 1));
        } else {
            // 有账号时获取促活窗
            Router.executeBackground(new PromoteWindowDataEvent(3, 1));
        }
        // 上传主渠道日志
        if (SpUtils.getBoolean(this, SpKey.NEED_UPLOAD_LOCAL_CHANNEL, false) && !UserManager.getInstance().isTeamUser()) {
            Router.executeBackground(new UploadLocalChannelEvent(1));
        }
        // 上传音频渠道日志
        if (SpUtils.getBoolean(this, SpKey.NEED_UPLOAD_AUDIO_LOCAL_CHANNEL, false) && !UserManager.getInstance().isTeamUser()) {
            // The audio channel upload reuses the same event type, marked with setAudio(true).
            UploadLocalChannelEvent uploadLog = new UploadLocalChannelEvent(1);
            uploadLog.setAudio(true);
            Router.executeBackground(uploadLog);
        }
    }

    /**
     * Called from both enterApp exits, so the guide path also starts the engine, the web view, log
     * uploads, auto-login and the startup data request. Plugin list loading and LogsUploadEvent(1)
     * are skipped when offline and in debug builds.
     */
    private void initServices() {
        BaseApplication.getBaseApplication().initKSEngine();
        Router.executeBackground(new InitStartupEvent());
        initWebView();
        uploadPendingLogs();
        Router.executeBackground(new AutoLoginEvent());
        requestStartupData();
        if (NetWorkUtils.isConnected(this) && !AppConfig.isDebug) {
            LoadPluginListEvent loadResEvent = new LoadPluginListEvent();
            loadResEvent.setFromStartup(true);
            Router.executeBackground(loadResEvent);
            Router.executeBackground(new LogsUploadEvent(1));
        }
    }

    /**
     * Needs the logo_layout content view set in onCreate, and must run before SplashController is
     * created.
     */
    private void bindViews() {
        countDownText = findViewById(R.id.count_down_time);
        adImage = findViewById(R.id.mAdvertisementImg);
        jumpButton = findViewById(R.id.mJumpBtn);
        // The skip button goes on to the main screen; a tap on the ad follows its jump target.
        jumpButton.setOnClickListener(new SkipClickListener(this));
        adImage.setOnClickListener(new AdJumpClickListener(this));
        ScreenUtils.adjustForStatusBar(this, jumpButton);
    }

    /**
     * Relies on the content view from onCreate; it is reached through initServices on both
     * enterApp paths.
     */
    private void initWebView() {
        webView = findViewById(R.id.mWebView);
        webView.loadUrl("https://api.bookapp.example/h5/test");
    }

    public synchronized boolean getMainLaunched() {
        return mainLaunched;
    }

    /**
     * The full-screen theme is applied before super.onCreate so that it is in effect when the
     * window and layout are created.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        setTheme(R.style.AppThemeFullScreen);
        super.onCreate(bundle);
        setContentView(R.layout.logo_layout);
        // Lets the layout extend under the system bars while keeping it stable when their
        // visibility changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (UserManager.getInstance().isLogin()) {
            findViewById(R.id.logo_bottom_iv).setBackgroundResource(R.mipmap.default_logo);
        }
        // 首次启动且满足设备条件时展示隐私政策对话框
        if (SpUtils.getBoolean(this, SpKey.FIRST_APP_MIIT, true) && DeviceFeatureUtils.shouldShowPrivacyDialog()) {
            // The privacy-policy span is located by counting back from the end: length-22 up to
            // length-16 covers the six characters 《隐私政策》 before the closing sentence. Any edit to
            // the text after that title must therefore update both offsets.
            SpannableString spannableString = new SpannableString(
                    "欢迎使用墨页客户端，本客户端在使用过程中会产生相应的数据流量，数据流量资费请咨询当地供应商。为了保证您的正常使用，客户端需要获得以下权限：存储、位置信息、设备信息、摄像头、相册、访问互联网。点击“确定”，即表示您已清楚本软件所使用的权限并同意使用；若不希望使用则请点击“退出”退出客户端。关于个人信息，请查阅《隐私政策》，点击“确定”即视为阅读并同意。");
            spannableString.setSpan(new PrivacyProtocolSpan(JdLogoActivity.this),
                    spannableString.length() - 22, spannableString.length() - 16,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // Non-cancelable, so the only ways out are its two buttons, handled by
            // AgreeDialogListener and ExitAppListener.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage(spannableString)
                    .setPositiveButton("确定", new AgreeDialogListener(this))
                    .setNegativeButton("退出", new ExitAppListener(this))
                    .setCancelable(false)
                    .create();
            dialog.show();
            // The message TextView is available only after show(); giving it LinkMovementMethod is
            // what makes the PrivacyProtocolSpan respond to taps.
            TextView messageTV = dialog.findViewById(android.R.id.message);
            if (messageTV != null) {
                messageTV.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            // Without the first-launch dialog, both permissions are checked here, and enterApp
            // runs directly only when both are granted.
            boolean phonePermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            boolean storagePermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (phonePermission && storagePermission) {
                enterApp();
            } else {
                // The prompt lists only the missing permissions, storage first. Each heading gets
                // a 17 dip size span running from the length before the append to the length after
                // it. For example, with only phone missing, the storage block is skipped and the
                // span covers just the phone heading.
                SpannableStringBuilder ssb = new SpannableStringBuilder("墨页需要开启以下权限才可正常使用\n\n");
                int length;
                if (!storagePermission) {
                    length = ssb.length();
                    ssb.append("存储权限:\n").setSpan(new AbsoluteSizeSpan(17, true), length, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append("下载书籍文件，降低流量消耗\n\n");
                }
                if (!phonePermission) {
                    length = ssb.length();
                    ssb.append("手机电话权限:\n").setSpan(new AbsoluteSizeSpan(17, true), length, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append("检验设备唯一标识，保证账号安全\n");
                }
                // RetryDialogListener handles the only button, and the dialog cannot be cancelled,
                // so enterApp is not reached from this branch directly.
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage(ssb)
                        .setPositiveButton("去开启", new RetryDialogListener(this))
                        .setCancelable(false)
                        .create().show();
            }
        }
    }

    /**
     * Report for the skip button (the user went on from the splash). It differs from
     * reportSplashJump only in click type, and it skips a null ad.
     */
    void reportSplashOpened(SplashImageEntity.DataBean.AdvsBean advsBean) {
        if (advsBean == null) {
            return;
        }
        // The click report carries log type 2, auto 1 and from 100, with a single content entry.
        LogsUploadEntity uploadEntity = new LogsUploadEntity();
        uploadEntity.setLog_type(2);
        uploadEntity.setTm(System.currentTimeMillis());
        uploadEntity.setAuto(1);
        uploadEntity.setFrom(100);
        LogsUploadEntity.ContentBean contentBean = new LogsUploadEntity.ContentBean();
        uploadEntity.getContent().add(contentBean);
        contentBean.setClick_type(LogsUploadClickTypeEnum.OpendSplash.getCode());
        // A missing or non-numeric link id makes parseLong throw, which leaves res_id unset; the
        // report is still sent.
        try {
            contentBean.setRes_id(Long.parseLong(advsBean.getLinkId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        contentBean.setRes_name(advsBean.getName());
        contentBean.setRes_type(LogsUploadResTypeEnum.Splash.getType());
        contentBean.setMod_type(LogsUploadModTypeEnum.Splash.getType());
        contentBean.setJump_type(advsBean.getJumpType());
        contentBean.setJump_params(advsBean.getJumpParam());
        //send
        LogsUploadEventSender.send(uploadEntity);
    }

    /**
     * Report for a tap on the ad that leads to its target. It uses the same fields as
     * reportSplashOpened, but with the JumpAdv click type.
     */
    void reportSplashJump(SplashImageEntity.DataBean.AdvsBean advsBean) {
        if (advsBean == null) {
            return;
        }
        LogsUploadEntity uploadEntity = new LogsUploadEntity();
        uploadEntity.setLog_type(2);
        uploadEntity.setTm(System.currentTimeMillis());
        uploadEntity.setAuto(1);
        uploadEntity.setFrom(100);
        LogsUploadEntity.ContentBean contentBean = new LogsUploadEntity.ContentBean();
        uploadEntity.getContent().add(contentBean);
        contentBean.setClick_type(LogsUploadClickTypeEnum.JumpAdv.getCode());
        // Same fallback as in reportSplashOpened: an unparsable link id leaves res_id unset and
        // the report still goes out.
        try {
            contentBean.setRes_id(Long.parseLong(advsBean.getLinkId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        contentBean.setRes_name(advsBean.getName());
        contentBean.setRes_type(LogsUploadResTypeEnum.Splash.getType());
        contentBean.setMod_type(LogsUploadModTypeEnum.Splash.getType());
        contentBean.setJump_type(advsBean.getJumpType());
        contentBean.setJump_params(advsBean.getJumpParam());
        //send
        LogsUploadEventSender.send(uploadEntity);
    }

    /**
     * Exposure report for a shown splash image. It uses log type 1 and auto 0 instead of 2 and 1,
     * sets no click type, and otherwise fills the same fields as the click reports.
     */
    final void reportSplashDisplay(SplashImageEntity.DataBean.AdvsBean advsBean) {
        if (advsBean == null) {
            return;
        }
        LogsUploadEntity uploadEntity = new LogsUploadEntity();
        uploadEntity.setLog_type(1);
        uploadEntity.setTm(System.currentTimeMillis());
        uploadEntity.setAuto(0);
        uploadEntity.setFrom(100);
        LogsUploadEntity.ContentBean contentBean = new LogsUploadEntity.ContentBean();
        uploadEntity.getContent().add(contentBean);
        try {
            contentBean.setRes_id(Long.parseLong(advsBean.getLinkId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        contentBean.setRes_name(advsBean.getName());
        contentBean.setRes_type(LogsUploadResTypeEnum.Splash.getType());
        contentBean.setMod_type(LogsUploadModTypeEnum.Splash.getType());
        contentBean.setJump_type(advsBean.getJumpType());
        contentBean.setJump_params(advsBean.getJumpParam());
        //send
        LogsUploadEventSender.send(uploadEntity);
    }

    public synchronized void setMainLaunched(boolean launched) {
        mainLaunched = launched;
    }

    /**
     * Does nothing if the main screen was already started or this activity is finishing. Keys are
     * merged in order: the passed bundle, then the launching intent's extras, which overwrite
     * equal keys, then firstStartUp true. The intent's data URI is forwarded, so the URI the app
     * was opened with reaches the main screen.
     */
    void jumpToMain(Bundle bundle) {
        if (!getMainLaunched() && !isFinishing()) {
            Bundle bn = new Bundle();
            if (bundle != null) bn.putAll(bundle);
            Intent intent = getIntent();
            Uri data = null;
            if (intent != null) {
                data = intent.getData();
                Bundle extras = intent.getExtras();
                if (extras != null) bn.putAll(extras);
            }
            bn.putBoolean("firstStartUp", true);
            ActivityRouter.startActivityWithUri(this, ActivityTag.JD_MAIN_ACTIVITY, bn, data, null);
            // Marked before finishing so that a later call, such as a second posted
            // JumpToMainTask, returns early; FinishRunnable is then posted 100 ms later.
            setMainLaunched(true);
            postDelayed(new FinishRunnable(this), 100L);
        }
    }

}
