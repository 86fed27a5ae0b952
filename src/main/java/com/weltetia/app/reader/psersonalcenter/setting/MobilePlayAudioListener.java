/*
 * Saves whether audio may play over mobile data. When that permission is turned off while a mobile
 * connection is active, it also sends the "book_play_stop" broadcast.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import android.content.Intent;
import android.widget.CompoundButton;

import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class MobilePlayAudioListener implements CompoundButton.OnCheckedChangeListener {

    final ReadSettingActivity activity;

    MobilePlayAudioListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        SpUtils.putBoolean(activity, SpKey.NET_MOBILE_PLAY_AUDIO, isChecked);
        // The broadcast is sent only when the switch turns off and a mobile connection is active.
        // Turning it on, or turning it off on another network, only saves the value.
        if (!isChecked && NetWorkUtils.isMobileConnected(activity.getContext())) {
            activity.sendBroadcast(new Intent("book_play_stop"));
        }
    }
}
