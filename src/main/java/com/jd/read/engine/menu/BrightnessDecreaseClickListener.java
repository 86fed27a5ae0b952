/*
 * Steps the brightness slider down by one, turns off system-following brightness and saves the new
 * level, flagging a night screen light when night mode is on.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class BrightnessDecreaseClickListener implements View.OnClickListener {

    final EpubMenuLightFragment fragment;

    BrightnessDecreaseClickListener(EpubMenuLightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clamped at zero, so a press at 0 stays at 0 instead of saving -1, which the checkbox
        // listener uses to mean follow the system.
        int progress = Math.max(0, fragment.progressBar.getProgress() - 1);
        fragment.progressBar.setProgress(progress);
        fragment.systemCheckBox.setChecked(false);
        SpUtils.putInt(fragment.readerActivity, SpKey.READER_SCREEN_LIGHT, progress);
        if (fragment.nightMode) {
            SpUtils.putBoolean(fragment.readerActivity, SpKey.READER_ENABLE_NIGHT_SCREEN_LIGHT, true);
        }
    }

}
