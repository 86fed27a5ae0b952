/*
 * Switch listener on the about screen that saves the Wi-Fi auto-download choice through SpUtils
 * under APP_WIFI_AUTO_DOWNLOAD_APK.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.widget.CompoundButton;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class WifiAutoDownloadListener implements CompoundButton.OnCheckedChangeListener {
    final PersonalCenterAppAboutActivity activity;

    WifiAutoDownloadListener(PersonalCenterAppAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle is written at once, with no separate save step, and stores the new checked
        // state.
        SpUtils.putBoolean(activity, SpKey.APP_WIFI_AUTO_DOWNLOAD_APK, isChecked);
    }
}
