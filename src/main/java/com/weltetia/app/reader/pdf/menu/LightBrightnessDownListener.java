/*
 * Lowers the manual brightness by one step, never below 0, clears the system-brightness checkbox
 * and saves the level.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class LightBrightnessDownListener implements View.OnClickListener {
    final PDFMenuLightFragment fragment;

    LightBrightnessDownListener(PDFMenuLightFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // One step down, e.g. 40 becomes 39.
        int level = Math.max(0, fragment.progressBar.getProgress() - 1);
        fragment.progressBar.setProgress(level);
        // Checked and selected are both cleared, the pair LightSwitchListener keeps equal.
        fragment.systemCheckBox.setChecked(false);
        fragment.systemCheckBox.setSelected(false);
        SpUtils.putInt(fragment.activity, SpKey.READER_SCREEN_LIGHT, level);
    }
}
