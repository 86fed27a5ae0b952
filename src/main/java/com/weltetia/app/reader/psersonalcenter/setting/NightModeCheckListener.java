/*
 * Handles the night mode switch. It stores the checked state under SpKey.APP_NIGHT_MODE, then
 * posts a NightModeChangeEvent on the default EventBus.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import android.widget.CompoundButton;

import com.weltetia.app.reader.tools.event.NightModeChangeEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import org.greenrobot.eventbus.EventBus;

class NightModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    NightModeCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SpUtils.putBoolean(this.activity, SpKey.APP_NIGHT_MODE, isChecked);
        // The event is built with no arguments, so subscribers get no new state from it and must
        // read the mode from elsewhere, such as this stored preference.
        EventBus.getDefault().post(new NightModeChangeEvent());
    }
}
