/*
 * Saves the checkbox state for reading-progress syncing under SYNC_READ_PROGRESS, using
 * ReadSettingActivity as the context.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import android.widget.CompoundButton;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class SyncReadProgressListener implements CompoundButton.OnCheckedChangeListener {

    final ReadSettingActivity activity;

    SyncReadProgressListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Written on every change, with no other side effect.
        SpUtils.putBoolean(activity, SpKey.SYNC_READ_PROGRESS, isChecked);
    }
}
