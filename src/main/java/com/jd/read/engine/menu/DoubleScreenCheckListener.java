/*
 * Toggles two-page display in a fixed order: the new state is written to preferences, then page
 * info reloads the double-screen setting, then the activity applies it.
 */
package com.jd.read.engine.menu;

import android.widget.CompoundButton;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class DoubleScreenCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AdvancedFragment fragment;

    DoubleScreenCheckListener(AdvancedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SpUtils.putBoolean(fragment.activity, SpKey.READER_SETTING_SHOW_DOUBLE_SCREEN, isChecked);
        // Runs after the write and before applyDoubleScreen, keeping the order persist, reload,
        // apply.
        fragment.readerActivity.getPageInfo().loadShowDoubleScreen();
        fragment.readerActivity.applyDoubleScreen();
    }
}
