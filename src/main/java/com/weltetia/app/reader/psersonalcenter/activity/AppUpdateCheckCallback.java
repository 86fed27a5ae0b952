/*
 * Version-check callback for the about screen, tied to a LifecycleOwner; it only ever makes the
 * update icon visible and never hides it.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.appupdate.AppUpdateInfoEntity;
import com.weltetia.app.reader.router.command.app.CheckAppVersionUpdateEvent;

class AppUpdateCheckCallback extends CheckAppVersionUpdateEvent.Request2 {
    final PersonalCenterAppAboutActivity activity;

    AppUpdateCheckCallback(PersonalCenterAppAboutActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfoEntity info) {
        // A true isLaster() shows the icon; false leaves its visibility as it was.
        if (info.getData().isLaster()) {
            activity.updateIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failures are ignored, so the icon keeps whatever visibility it already had.
     */
    @Override
    public void onFail(int code, String msg) {
    }
}
