/*
 * Saves the checkbox state for downloading audio over mobile data under NET_MOBILE_DOWNLOAD_AUDIO,
 * using ReadSettingActivity as the context.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import android.widget.CompoundButton;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class MobileDownloadAudioListener implements CompoundButton.OnCheckedChangeListener {

    final ReadSettingActivity activity;

    MobileDownloadAudioListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new value is written on every change, and nothing else happens here.
        SpUtils.putBoolean(activity, SpKey.NET_MOBILE_DOWNLOAD_AUDIO, isChecked);
    }
}
