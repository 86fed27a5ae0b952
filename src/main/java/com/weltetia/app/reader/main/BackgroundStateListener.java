/*
 * Reacts to the app moving between background and foreground once InitSdkAction registers it with
 * AppStateMonitor. Going to the background fires several sync and upload jobs through the router
 * and EventBus. Coming back to the foreground schedules a delayed login check.
 */
package com.weltetia.app.reader.main;

import android.os.Handler;

import com.weltetia.app.reader.bookshelf.event.SyncSequenceEvent;
import com.weltetia.app.reader.router.command.SyncDataEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.logs.LogsUploadEvent;
import com.weltetia.app.reader.router.event.read.SyncReadTimeAndPageNumEvent;
import com.weltetia.app.reader.tools.monitor.AppStateMonitor;
import com.weltetia.app.reader.tools.util.DeviceFeatureUtils;

import org.greenrobot.eventbus.EventBus;

class BackgroundStateListener implements AppStateMonitor.StateListener {

    final InitSdkAction owner;

    BackgroundStateListener(InitSdkAction owner) {
        this.owner = owner;
    }

    @Override
    public void onBecameBackground() {
        // Each background job is handed to the router or EventBus and not awaited, so these calls
        // return at once.
        Router.executeBackground(new SyncDataEvent());
        EventBus.getDefault().post(new SyncSequenceEvent());
        Router.executeBackground(new LogsUploadEvent(2));
        // The read-time and page-number sync runs only when the device feature flag is on, and it
        // passes zero for both values.
        if (DeviceFeatureUtils.isEnabled()) {
            Router.executeBackground(new SyncReadTimeAndPageNumEvent(0L, 0));
        }
    }

    @Override
    public void onBecameForeground() {
        // 延迟执行登录检测
        new Handler().postDelayed(new LoginCheckTask(this), 1000L);
    }
}
