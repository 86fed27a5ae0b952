/*
 * Listens for the result of the app version check and lights the version red point on
 * SettingActivity when the returned data's isLaster() is true. It writes the activity's
 * versionRedPoint field directly.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.appupdate.AppUpdateInfoEntity;
import com.weltetia.app.reader.router.command.app.CheckAppVersionUpdateEvent;

class AppUpdateCallback extends CheckAppVersionUpdateEvent.Callback {
    final SettingActivity activity;

    AppUpdateCallback(SettingActivity activity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfoEntity result) {
        if (result.getData().isLaster()) {
            this.activity.versionRedPoint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed check changes nothing, so the red point keeps whatever visibility it already had.
     */
    @Override
    public void onFail(int code, String msg) {
    }
}
