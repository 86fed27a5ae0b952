/*
 * Reacts to the automatic-brightness checkbox. It applies either the system-following value or the
 * slider's level to the reader screen and saves it. In night mode it also records that a night
 * screen light has been set.
 */
package com.jd.read.engine.menu;

import android.widget.CompoundButton;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class AutoBrightnessCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final EpubMenuLightFragment fragment;

    AutoBrightnessCheckedListener(EpubMenuLightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // -1 follows the system brightness
        int progress = isChecked ? -1 : fragment.progressBar.getProgress();
        // A checked box passes -1, so the screen follows the system. An unchecked box reapplies
        // the slider, so a progress of 40 applies 40.
        fragment.readerActivity.setScreenBrightness(progress);
        SpUtils.putInt(fragment.readerActivity, SpKey.READER_SCREEN_LIGHT, progress);
        if (fragment.nightMode) {
            SpUtils.putBoolean(fragment.readerActivity, SpKey.READER_ENABLE_NIGHT_SCREEN_LIGHT, true);
        }
    }

}
