/*
 * Drives the in-app update flow: requestUpdateInfo fetches version info in the background,
 * handleUpdateInfo chooses between an upgrade dialog, a delayed Wi-Fi auto-download or nothing,
 * and startApkDownload starts a single download whose ApkDownloadCallback feeds showUpdatePrompt,
 * onDownloadProgress, onDownloadFailed and onDownloadComplete. Behaviour branches on the entity's
 * strategy value, 1 or 2: strategy 2 works through a loading dialog and installs as soon as the
 * download finishes, while strategy 1 mainly uses a progress notification with id 0 that turns
 * into a tap-to-install notice. The upgrade, retry and loading dialogs are each created once and
 * reused, so they stay bound to the activity they were first built with. Downloaded files are
 * named by an MD5 of version and URL and checked against the entity's expected MD5 before install.
 */
package com.weltetia.app.reader.appupdate;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.weltetia.app.reader.data.entity.appupdate.AppUpdateInfoEntity;
import com.weltetia.app.reader.router.command.app.CheckAppVersionUpdateEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.crypto.Md5Utils;
import com.weltetia.app.reader.tools.event.FinishActivityEvent;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.DateParser;
import com.weltetia.app.reader.tools.util.DeviceFeatureUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.jd.app.reader.huawei.update.HuaweiUpdateHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class AppUpdateManager {
    /**
     * Main-looper handler; ApkDownloadCallback posts completion through it and handleUpdateInfo
     * schedules the delayed auto-download on it, so both run on the UI thread.
     */
    Handler mainHandler;
    /**
     * Created in createUpdateNotification and reused for progress and completion; the strategy 1
     * branch of onDownloadComplete uses it without a null check, so showUpdatePrompt must have run
     * first, which onStart does.
     */
    private NotificationCompat.Builder notificationBuilder;
    private AppUpdateDialog upgradeDialog;
    private AppUpdateFailDialog retryDialog;
    /**
     * elapsedRealtime of the last posted progress notification, used for the one-second throttle;
     * starts at 0.
     */
    private long lastNotifyTime;
    /**
     * Display name of the channel only; the channel id is the separate literal app_update_id,
     * which the builder also uses.
     */
    private final static CharSequence CHANNEL_NAME = "app_update_channel";
    private NotificationManagerCompat notificationManager;
    /**
     * Last percentage that passed the throttle, recorded even when no builder exists.
     */
    private int lastProgress;
    /**
     * Queued WifiAutoDownloadTask, kept so a new schedule or cancelUpdate can remove it; at most
     * one is queued at a time.
     */
    private Runnable delayedTask;
    /**
     * Static so it spans instances, volatile because it is read and written without a lock.
     */
    private static volatile int updateStatus;
    private UpdateLoadingDialog downloadDialog;

    /**
     * Removes notification id 0, the single id every notification here uses; failures are only
     * logged.
     */
    final void cancelNotification() {
        try {
            notificationManager.cancel(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void createUpdateNotification() {
        Application context = BaseApplication.getJDApplication();
        // Channels exist only from API 26; vibration, lights and sound are off so progress updates
        // stay silent, and a failed channel creation is logged while the notification is still
        // posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("app_update_id", AppUpdateManager.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setSound(null, null);

            try {
                NotificationManager systemService = context.getSystemService(NotificationManager.class);
                if (systemService != null) {
                    systemService.createNotificationChannel(channel);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // A new builder on each call drops any content intent or progress left from an earlier
        // download.
        this.notificationBuilder = new NotificationCompat.Builder(context, "app_update_id");
        this.notificationBuilder.setContentTitle("开始下载").setSmallIcon(R.mipmap.ic_launcher).setOngoing(true).setSound(null).setAutoCancel(true).setWhen(System.currentTimeMillis());
        this.notificationManager.notify(0, this.notificationBuilder.build());
    }

    private static Intent buildInstallIntent(File apkFile) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            // NEW_TASK is needed because the intent is started from the Application context, not
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From API 24 the APK is exposed through FileProvider with authority packageName plus
            // ".fileProvider" instead of a file URI; getUriForFile throws when no provider
            // matches, which ends in the catch and returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(65);
                Uri fileUri = FileProvider.getUriForFile(BaseApplication.getJDApplication(), (new StringBuilder()).append(BaseApplication.getJDApplication().getPackageName()).append(".fileProvider").toString(), apkFile);
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }

            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new AppUpdateException(e));
            return null;
        }
    }

    /**
     * Returns true only when startActivity returned without throwing; the cached update info for
     * the current user id is deleted after the launch, so a failed launch keeps it.
     */
    private static boolean installApk(File apkFile) {
        boolean started = false;

        try {
            Intent intent = buildInstallIntent(apkFile);
            if (intent == null) {
                return false;
            }

            BaseApplication.getJDApplication().startActivity(intent);
            CacheHelper.deleteEntry((new StringBuilder()).append("AppUpdateInfo").append(AppConfig.userId).toString());
            started = true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new AppUpdateException(e));
        }

        return started;
    }

    final void onDownloadFailed(@Nullable CoreActivity activity, AppUpdateInfoEntity entity, boolean manualCheck, boolean wifiAutoDownload) {
        // The toast uses the application context, so it shows even when the activity is gone;
        // dialogs are touched only while isUpdateInvalid is false.
        this.cancelNotification();
        ToastUtils.showToastWithDuration(BaseApplication.getJDApplication(), "更新文件下载失败", Toast.LENGTH_LONG);
        if (!isUpdateInvalid(activity, entity)) {
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }

            // Only strategy 2 offers a retry dialog; other strategies end with the toast. The
            // dialog is built once, so later failures reuse the activity, entity and manualCheck
            // it was first given.
            if (2 == entity.getData().getStrategy()) {
                if (this.retryDialog == null) {
                    this.retryDialog = new AppUpdateFailDialog(activity, this, entity, manualCheck);
                }

                if (!this.retryDialog.isShowing()) {
                    this.retryDialog.show();
                }

            }
        }
    }

    final void onDownloadComplete(@Nullable CoreActivity activity, AppUpdateInfoEntity entity, boolean manualCheck, boolean wifiAutoDownload) {
        int strategy = entity.getData().getStrategy();
        // The flag is set by ApkDownloadCallback.onSuccess only after the MD5 check passes;
        // without it the notification and loading dialog are simply removed.
        if (entity.getData().isLocalApkExist()) {
            Application application = BaseApplication.getJDApplication();
            Intent installIntent;
            // Strategy 2 installs even when the activity is gone, because installDownloadedApk
            // uses the application context, then posts FinishActivityEvent on EventBus.
            if (strategy == 2) {
                if (this.downloadDialog != null) {
                    this.downloadDialog.dismiss();
                }
                installDownloadedApk(entity);
                EventBus.getDefault().post(new FinishActivityEvent());
            } else if (strategy == 1) {
                // Strategy 1 first turns the progress notification into a non-ongoing,
                // auto-cancelling notice whose tap opens the installer; this runs before the
                // activity check, so the notice appears even after the screen has closed.
                installIntent = buildInstallIntent(new File(getApkPath(entity)));
                if (installIntent == null) {
                    return;
                }
                PendingIntent pendingIntent = PendingIntent.getActivity(application, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                this.notificationBuilder.setContentIntent(pendingIntent).setContentTitle("京东读书").setOngoing(false).setContentText("下载完成，请点击安装").setProgress(0, 0, false).setDefaults(-1);
                Notification notification = this.notificationBuilder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                this.notificationManager.notify(0, notification);
                if (isUpdateInvalid(activity, entity)) {
                    return;
                }

                // A still-visible loading dialog leads straight to install; otherwise a toast
                // points the user to the notification. activity is non-null here because of the
                // check above.
                if (this.downloadDialog != null && this.downloadDialog.isShowing()) {
                    this.downloadDialog.dismiss();
                    installDownloadedApk(entity);
                } else {
                    ToastUtils.showToast(activity.getContext(), "软件更新下载完成，请点击通知栏安装");
                }
            }
        } else {
            this.cancelNotification();
            if (this.downloadDialog != null) {
                this.downloadDialog.dismiss();
            }
        }

    }

    /**
     * Called from the download's onStart. Strategy 2 shows the loading dialog with
     * setOperatorVisible(false); strategy 1 always posts the start notification and adds the
     * dialog with setOperatorVisible(true) only for manual checks. The isUpdateInvalid checks
     * ensure getDownloadDialog receives a non-null activity.
     */
    final void showUpdatePrompt(@Nullable CoreActivity activity, AppUpdateInfoEntity entity, boolean manualCheck, boolean wifiAutoDownload) {
        int strategy = entity.getData().getStrategy();

        if (2 == strategy) {
            if (isUpdateInvalid(activity, entity)) {
                return;
            }

            UpdateLoadingDialog loadingDialog = this.getDownloadDialog(activity);
            loadingDialog.setOperatorVisible(false);
            loadingDialog.show();
        } else if (1 == strategy) {
            this.createUpdateNotification();
            if (!isUpdateInvalid(activity, entity) && manualCheck) {
                UpdateLoadingDialog loadingDialog = this.getDownloadDialog(activity);
                loadingDialog.setOperatorVisible(true);
                loadingDialog.show();
            }
        }
    }

    private void updateDownloadNotification(int progress) {
        // An update needs both a changed percentage and more than 1000 ms since the last one. E.g.
        // 41% at 5000 ms posts, 42% at 5600 ms is dropped and never replayed, 43% at 6100 ms
        // posts. lastNotifyTime starts at 0 and elapsedRealtime counts from boot, so the first
        // change normally passes.
        if (this.lastProgress != progress && SystemClock.elapsedRealtime() - this.lastNotifyTime > 1000L) {
            this.lastNotifyTime = SystemClock.elapsedRealtime();
            if (this.notificationBuilder != null) {
                this.notificationBuilder.setContentTitle("正在下载：京东读书").setContentText((new StringBuilder()).append(progress).append("%").toString()).setSmallIcon(R.mipmap.ic_launcher).setOngoing(true).setSound(null).setOnlyAlertOnce(true).setWhen(System.currentTimeMillis()).setProgress(100, progress, false).setWhen(System.currentTimeMillis());
                Notification notification = this.notificationBuilder.build();
                this.notificationManager.notify(0, notification);
            }

            this.lastProgress = progress;
        }

    }

    /**
     * Only checks that the file exists; MD5 verification is left to callers. A missing file or a
     * failed launch each end in a toast.
     */
    public void installDownloadedApk(AppUpdateInfoEntity entity) {
        try {
            File apkFile = new File(getApkPath(entity));
            if (apkFile.exists()) {
                if (!installApk(apkFile)) {
                    ToastUtils.showToast(BaseApplication.getJDApplication(), "更新安装失败，请重试");
                }
            } else {
                ToastUtils.showToast(BaseApplication.getJDApplication(), "文件不存在，请重新下载");
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new AppUpdateException(e));
        }

    }

    /**
     * progress is a percentage from ApkDownloadCallback. Strategy 2 calls show() on every tick, so
     * the loading dialog comes back after a dismissal; strategy 1 updates the throttled
     * notification and refreshes the dialog only if it is already visible.
     */
    final void onDownloadProgress(@Nullable CoreActivity activity, AppUpdateInfoEntity entity, boolean manualCheck, boolean wifiAutoDownload, int progress) {
        int strategy = entity.getData().getStrategy();
        if (2 == strategy && !isUpdateInvalid(activity, entity)) {
            UpdateLoadingDialog loadingDialog = this.getDownloadDialog(activity);
            loadingDialog.show();
            loadingDialog.setProgress(progress);
        } else if (1 == strategy) {
            this.updateDownloadNotification(progress);
            if (!isUpdateInvalid(activity, entity) && this.downloadDialog != null) {
                if (this.downloadDialog.isShowing()) {
                    this.downloadDialog.setProgress(progress);
                }
            }
        }

    }

    /**
     * Creates the single loading dialog with the first activity it receives; the cancel listener
     * is replaced on every call so it refers to the current activity.
     */
    private UpdateLoadingDialog getDownloadDialog(@NonNull CoreActivity activity) {
        if (this.downloadDialog == null) {
            this.downloadDialog = new UpdateLoadingDialog(activity);
        }

        this.downloadDialog.setOnCancelClickListener(new CancelDownloadListener(this, activity));
        return this.downloadDialog;
    }

    public void startApkDownload(@Nullable CoreActivity activity, AppUpdateInfoEntity entity, boolean manualCheck, boolean wifiAutoDownload) {
        // Returns silently on a null entity, non-zero result code, null data, empty URL or empty
        // path.
        if (entity != null) {
            if (entity.getResultCode() == 0 && entity.getData() != null) {
                String apkPath = getApkPath(entity);
                if (!TextUtils.isEmpty(entity.getData().getUrl()) && !TextUtils.isEmpty(apkPath)) {
                    HttpDownloadManager downloadManager = HttpDownloadManager.getInstance(BaseApplication.getJDApplication());
                    // The fixed task id makes the download exclusive: a call while one is running
                    // is ignored, so the first caller's flags and callback stay in effect.
                    if (downloadManager.hasTask( "app_update_download_id")) {
                        return;
                    }

                    // Held weakly so a long download does not keep the activity alive; callbacks
                    // may therefore see null.
                    WeakReference activityRef = new WeakReference(activity);
                    downloadManager.download(entity.getData().getUrl(), "app_update_download_id", new ApkDownloadCallback(this, apkPath, activityRef, entity, manualCheck, wifiAutoDownload));
                }

            }
        }
    }

    /**
     * Runs the version check through the background router; the result goes to UpdateInfoCallback
     * together with the activity and the manualCheck flag.
     */
    public void requestUpdateInfo(@Nullable CoreActivity activity, boolean manualCheck) {
        RouterEvent event = new CheckAppVersionUpdateEvent(manualCheck);
        event.setCallBack(new UpdateInfoCallback(this, activity, activity, manualCheck));
        Router.executeBackground(event);
    }

    /**
     * Does nothing while isUpdateInvalid holds. Otherwise the branches are tested in order:
     * isLaster() false, strategy 2, vendor-check devices from DeviceFeatureUtils, a prompt allowed
     * today or a manual check, and lastly onUpdateSkipped.
     */
    final void handleUpdateInfo(@Nullable CoreActivity activity, AppUpdateInfoEntity entity, boolean manualCheck) {
        if (!isUpdateInvalid(activity, entity)) {
            AppUpdateInfoEntity.Data data;
            data = entity.getData();
            // With isLaster() false, automatic checks call onUpdateSkipped and manual ones show
            // the already-latest toast except on vendor-check devices; those devices then also run
            // the vendor helper's checkUpdate.
            if (!data.isLaster()) {
                if (!manualCheck) {
                    UpdateSkipHandler.onUpdateSkipped(activity);
                } else if (!DeviceFeatureUtils.isHuaweiDevice()) {
                    ToastUtils.showToast(BaseApplication.getJDApplication(), "已经是最新版本");
                }

                if (DeviceFeatureUtils.isHuaweiDevice()) {
                    HuaweiUpdateHelper.checkUpdate(activity, manualCheck);
                }

            } else if (2 == data.getStrategy()) {
                if (this.upgradeDialog == null) {
                    this.upgradeDialog = new AppUpdateDialog(activity, this, entity, manualCheck);
                } else {
                    this.upgradeDialog.setUpdateInfo(entity);
                }

                this.upgradeDialog.show();
            } else if (DeviceFeatureUtils.isHuaweiDevice()) {
                HuaweiUpdateHelper.checkUpdate(activity, manualCheck);
            } else if (shouldPromptToday() || manualCheck) {
                // A previously downloaded APK whose MD5 still matches goes straight to the upgrade
                // dialog; otherwise the stale flag is cleared and the checks below decide.
                if (data.isLocalApkExist()) {
                    if (isApkReady(entity)) {
                        if (this.upgradeDialog == null) {
                            this.upgradeDialog = new AppUpdateDialog(activity, this, entity, manualCheck);
                        } else {
                            this.upgradeDialog.setUpdateInfo(entity);
                        }

                        this.upgradeDialog.show();
                        return;
                    }

                    data.setLocalApkExist(false);
                }

                if (manualCheck) {
                    // A manual check during a running download reopens the loading dialog instead
                    // of starting a second download.
                    if (HttpDownloadManager.getInstance(BaseApplication.getJDApplication()).hasTask("app_update_download_id")) {
                        UpdateLoadingDialog loadingDialog = this.getDownloadDialog(activity);
                        loadingDialog.setOperatorVisible(true);
                        loadingDialog.show();
                        ToastUtils.showToast(BaseApplication.getJDApplication(), "更新文件下载中...");
                        return;
                    }

                    if (this.upgradeDialog == null) {
                        this.upgradeDialog = new AppUpdateDialog(activity, this, entity, manualCheck);
                    } else {
                        this.upgradeDialog.setUpdateInfo(entity);
                    }

                    this.upgradeDialog.show();
                } else {
                    // Automatic check: auto-download needs Wi-Fi and the preference, which
                    // defaults to true; otherwise the upgrade dialog is shown.
                    boolean autoDownloadEnabled = SpUtils.getBoolean(activity, SpKey.APP_WIFI_AUTO_DOWNLOAD_APK, true);
                    if (NetWorkUtils.isWifiConnected(activity) && autoDownloadEnabled) {

                        // The first qualifying automatic check only stores false under
                        // FIRST_APPUPDATE_NODOWNLOAD and shows nothing. E.g. check one on Wi-Fi
                        // stores false and returns; check two removes any queued task and posts a
                        // new one to run 60000 ms later.
                        if(SpUtils.getBoolean(activity,SpKey.FIRST_APPUPDATE_NODOWNLOAD,true)){
                            SpUtils.putBoolean(activity,SpKey.FIRST_APPUPDATE_NODOWNLOAD,false);
                        }else{
                            //自动下载
                            if (this.delayedTask != null) {
                                this.mainHandler.removeCallbacks(this.delayedTask);
                            }

                            WeakReference activityRef = new WeakReference(activity);
                            this.delayedTask = new WifiAutoDownloadTask(this, activityRef, entity, manualCheck, autoDownloadEnabled);
                            this.mainHandler.postDelayed(this.delayedTask, 60000L);
                        }
                    } else {
                        if (this.upgradeDialog == null) {
                            this.upgradeDialog = new AppUpdateDialog(activity, this, entity, manualCheck);
                        } else {
                            this.upgradeDialog.setUpdateInfo(entity);
                        }

                        this.upgradeDialog.show();
                    }
                }
            } else {
                UpdateSkipHandler.onUpdateSkipped(activity);
            }
        }
    }

    /**
     * Returns true unless a stored close time falls on today or a later day. E.g. closed on day
     * 40: now day 40 gives false, day 41 gives true, day 5 of the next year gives true. An empty
     * or unparseable value, or an exception while reading, also gives true.
     */
    public static boolean shouldPromptToday() {
        boolean result = true;

        try {
            Date now = new Date();
            String closeTime = SpUtils.getString(BaseApplication.getJDApplication(), SpKey.APP_UPDATE_COLSE_TIME, "");
            if (TextUtils.isEmpty(closeTime)) {
                return true;
            }

            Date closeDate = DateParser.parse(closeTime);
            if (closeDate == null) {
                return true;
            }

            // 同一年内按一年中的第几天比较
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTime(now);
            Calendar closeCalendar = Calendar.getInstance();
            closeCalendar.setTime(closeDate);

            result = false;
            // getYear() carries the same 1900 offset on both sides, so the comparison holds; a
            // close year later than now also yields false.
            if (now.getYear() <= closeDate.getYear() && (now.getYear() != closeDate.getYear() || nowCalendar.get(Calendar.DAY_OF_YEAR) <= closeCalendar.get(Calendar.DAY_OF_YEAR))) {
                return result;
            }

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Uses binary units. E.g. 512 gives "512B", 1536 gives 1.5 and "1.5KB", 204800 gives 200 and
     * "200K", 3221225472 gives "3.0GB". Above 100, the KB and MB cases drop the decimal and
     * shorten the unit to K or M. Those two cases format with the default locale, so their decimal
     * separator can differ from the GB case.
     */
    public static String formatFileSize(long size) {
        String result = "";
        if (size >= 1073741824L) {
            float gigabytes = (float) size / 1073741824L;
            result = String.format(Locale.ENGLISH, "%.1fGB", gigabytes);
        } else {
            float value;
            if (size >= 1048576L) {
                value = (float) size / 1048576L;
                result = String.format(value > 100.0F ? "%.0fM" : "%.1fMB", value);
            } else if (size >= 1024L) {
                value = (float) size / 1024L;
                result = String.format(value > 100.0F ? "%.0fK" : "%.1fKB", value);
            } else {
                result = String.format(Locale.ENGLISH, "%dB", size);
            }
        }

        return result;
    }

    /**
     * Same check as isLocalApkValid, with the toast turned off.
     */
    public static boolean isApkReady(AppUpdateInfoEntity entity) {
        return isLocalApkValid(entity, false);
    }

    /**
     * True when there is no live activity or the entity lacks a zero result code with data;
     * passing this gate also guarantees a non-null activity.
     */
    public static boolean isUpdateInvalid(CoreActivity activity, AppUpdateInfoEntity entity) {
        return activity == null || activity.isDestroyedOrFinishing() || entity == null || entity.getResultCode() != 0 || entity.getData() == null;
    }

    /**
     * The name is the MD5 of versionNo followed by url, so a changed version or URL gets a new
     * file while the same pair reuses the old one. Returns "" when entity or data is null, and
     * callers test for that with TextUtils.isEmpty.
     */
    public static String getApkPath(AppUpdateInfoEntity entity) {
        if (entity != null && entity.getData() != null) {
            AppUpdateInfoEntity.Data data = entity.getData();
            String path = (new StringBuilder()).append(StoragePaths.getApkDir()).append(File.separator).append(Md5Utils.md5((new StringBuilder()).append(data.getVersionNo()).append(data.getUrl()).toString())).append(".apk").toString();
            return path;
        } else {
            return "";
        }
    }

    /**
     * True only when the file exists and its MD5 equals getEncryptFile() under exact
     * String.equals. Null data returns false through the empty path before getData() is read.
     * Empty hashes give false with no toast; the toast is shown only on a mismatch with showToast
     * set.
     */
    public static boolean isLocalApkValid(AppUpdateInfoEntity entity, boolean showToast) {
        if (entity == null) {
            return false;
        } else {
            String apkPath = getApkPath(entity);
            if (TextUtils.isEmpty(apkPath)) {
                return false;
            } else {
                File apkFile = new File(apkPath);
                if (apkFile.exists()) {
                    String fileMd5 = Md5Utils.md5(apkFile);
                    String expectedMd5 = entity.getData().getEncryptFile();
                    if (TextUtils.isEmpty(fileMd5)) {
                        return false;
                    } else if (TextUtils.isEmpty(expectedMd5)) {
                        return false;
                    } else if (fileMd5.equals(expectedMd5)) {
                        return true;
                    } else {
                        if (showToast) {
                            ToastUtils.showToastWithDuration(BaseApplication.getJDApplication(), "安装包文件校验不通过，请重新下载安装", Toast.LENGTH_LONG);
                        }

                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Removes the notification and any queued auto-download; a download that is already running is
     * cancelled only through CancelDownloadListener.
     */
    public void cancelUpdate() {
        this.cancelNotification();
        if (this.delayedTask != null) {
            this.mainHandler.removeCallbacks(this.delayedTask);
        }

    }

    /**
     * true only when the status last set through setUpdateStatus is 2.
     */
    public static boolean isUpdateStatusForced() {
        return updateStatus == 2;
    }

    public static void setUpdateStatus(int status) {
        updateStatus = status;
    }

    { // 实例字段初始化
        // Instance initializers run before any constructor body, so every instance gets the
        // main-thread handler and notification manager; BaseApplication must already hold its
        // application.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.lastNotifyTime = 0L;
        this.notificationManager = NotificationManagerCompat.from(BaseApplication.getJDApplication());
    }
}
