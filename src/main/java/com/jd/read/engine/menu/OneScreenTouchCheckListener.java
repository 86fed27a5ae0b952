/*
 * Persists the one-screen-touch toggle through SpUtils, then has page info recompute its touch
 * ratio, so the change reaches page info at once rather than on a later load.
 */
package com.jd.read.engine.menu;

import android.widget.CompoundButton;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class OneScreenTouchCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AdvancedFragment fragment;

    OneScreenTouchCheckListener(AdvancedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SpUtils.putBoolean(fragment.activity, SpKey.READER_SETTING_ONE_SCREEN_TOUCH, isChecked);
        fragment.readerActivity.getPageInfo().applyTouchRatio();
    }
}
