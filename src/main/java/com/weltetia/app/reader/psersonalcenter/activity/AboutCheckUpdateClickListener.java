/*
 * Handles a tap on the About screen's update row. It checks for a network connection first, and
 * only then asks the activity's update manager for update info.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * Makes no request when the device is offline, so the update manager is only reached while a
 * connection exists.
 */
class AboutCheckUpdateClickListener implements View.OnClickListener {
    final PersonalCenterAppAboutActivity activity;

    AboutCheckUpdateClickListener(PersonalCenterAppAboutActivity personalCenterAppAboutActivity) {
        this.activity = personalCenterAppAboutActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (NetWorkUtils.isNetworkConnected(this.activity.getApplicationContext())) {
            this.activity.getUpdateManager().requestUpdateInfo(this.activity, true);
        } else {
            // The message text comes from the module's string resources, but the toast is shown on
            // the application context.
            ToastUtils.showToast(BaseApplication.getJDApplication(), this.activity.getString(R.string.network_connect_error));
        }
    }
}
