/*
 * Toggles the reader's status setting: the choice is stored, full screen is set, page padding and
 * content margins are recomputed, and after a delay of 280 a LayoutRefreshRunnable re-lays out the
 * stored view and reapplies the skin.
 */
package com.jd.read.engine.menu;

import android.view.View;
import android.widget.CompoundButton;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class SettingStatusCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AdvancedFragment fragment;
    final View view;

    SettingStatusCheckListener(AdvancedFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SpUtils.putBoolean(fragment.activity, SpKey.READER_SETTING_SETTING_STATUS, isChecked);
        // Full screen is the opposite of the checkbox: checking it turns full screen off,
        // unchecking turns it on.
        fragment.readerActivity.getSystemUiHelper().setFullScreen(fragment.readerActivity, !isChecked);
        fragment.readerActivity.getPageInfo().updatePadding();
        fragment.readerActivity.updateContentMargins();
        fragment.readerActivity.runDelayed(new LayoutRefreshRunnable(this), 280L);
    }
}
