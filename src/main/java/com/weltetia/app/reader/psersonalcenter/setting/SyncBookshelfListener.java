/*
 * Saves the checkbox state for bookshelf syncing under SYNC_BOOKSHELF, using ReadSettingActivity
 * as the context.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import android.widget.CompoundButton;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class SyncBookshelfListener implements CompoundButton.OnCheckedChangeListener {

    final ReadSettingActivity activity;

    SyncBookshelfListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Written on every change, with no other side effect.
        SpUtils.putBoolean(activity, SpKey.SYNC_BOOKSHELF, isChecked);
    }
}
