/*
 * Saves the checked state of the wifi auto-upload switch in ReadSettingActivity under
 * SpKey.APP_WIFI_AUTO_UPLOAD_IMPORTBOOK. It posts no event and updates no view.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import android.widget.CompoundButton;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class ReadWifiAutoUploadListener implements CompoundButton.OnCheckedChangeListener {
    final ReadSettingActivity activity;

    ReadWifiAutoUploadListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle overwrites the stored flag, so the last switch state wins.
        SpUtils.putBoolean(this.activity, SpKey.APP_WIFI_AUTO_UPLOAD_IMPORTBOOK, isChecked);
    }
}
