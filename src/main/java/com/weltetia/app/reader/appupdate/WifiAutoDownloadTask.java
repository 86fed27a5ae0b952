/*
 * Delayed job queued by handleUpdateInfo for automatic checks on Wi-Fi; when the main handler runs
 * it, it starts the APK download through the manager with the stored entity and flags. The
 * activity is held weakly, so startApkDownload may receive null.
 */
package com.weltetia.app.reader.appupdate;

import com.weltetia.app.reader.data.entity.appupdate.AppUpdateInfoEntity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.lang.ref.WeakReference;

class WifiAutoDownloadTask implements Runnable {
    final AppUpdateManager manager;
    final WeakReference activityRef;
    final AppUpdateInfoEntity entity;
    final boolean manualCheck;
    final boolean wifiAutoDownload;

    WifiAutoDownloadTask(AppUpdateManager manager, WeakReference activityRef, AppUpdateInfoEntity entity, boolean manualCheck, boolean wifiAutoDownload) {
        this.manager = manager;
        this.activityRef = activityRef;
        this.entity = entity;
        this.manualCheck = manualCheck;
        this.wifiAutoDownload = wifiAutoDownload;
    }

    @Override
    public void run() {
        // Wi-Fi and the preference, which defaults to true, are checked again at run time, sixty
        // seconds after scheduling, so a switch to another network or a disabled setting in
        // between skips the download.
        if (NetWorkUtils.isWifiConnected(BaseApplication.getJDApplication()) && SpUtils.getBoolean(BaseApplication.getJDApplication(), SpKey.APP_WIFI_AUTO_DOWNLOAD_APK, true)) {
            this.manager.startApkDownload((CoreActivity)this.activityRef.get(), this.entity, this.manualCheck, this.wifiAutoDownload);
        }
    }
}
