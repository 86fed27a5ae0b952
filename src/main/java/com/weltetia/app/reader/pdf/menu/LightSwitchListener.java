/*
 * Switches between system and manual brightness: checking applies and saves -1, unchecking applies
 * and saves the bar's current level. The checkbox is left selected exactly when it is checked.
 */
package com.weltetia.app.reader.pdf.menu;

import android.widget.CompoundButton;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class LightSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final PDFMenuLightFragment fragment;

    LightSwitchListener(PDFMenuLightFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int progress;
        // -1 stands for the system brightness
        if (isChecked) {
            progress = -1;
        } else {
            progress = fragment.progressBar.getProgress();
        }
        fragment.activity.setScreenBrightness(progress);
        SpUtils.putInt(fragment.activity, SpKey.READER_SCREEN_LIGHT, progress);
        // Selected follows checked, the same pair the brightness buttons clear together.
        fragment.systemCheckBox.setSelected(isChecked);
    }
}
