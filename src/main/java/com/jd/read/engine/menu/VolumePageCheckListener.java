/*
 * Persists the volume-key page-turn toggle, then has page info reload that setting, so the stored
 * flag and the live reader state change together.
 */
package com.jd.read.engine.menu;

import android.widget.CompoundButton;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class VolumePageCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AdvancedFragment fragment;

    VolumePageCheckListener(AdvancedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SpUtils.putBoolean(fragment.activity, SpKey.READER_SETTING_VOLUME_PAGE, isChecked);
        fragment.readerActivity.getPageInfo().loadVolumeTurnPage();
    }
}
