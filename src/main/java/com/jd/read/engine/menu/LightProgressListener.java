/*
 * Drives screen brightness from the light menu's progress bar. Each progress change, and the end
 * of a drag, sets the activity's brightness to the bar's current progress.
 */
package com.jd.read.engine.menu;

import com.weltetia.app.reader.res.views.ReaderProgressBar;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class LightProgressListener implements ReaderProgressBar.OnProgressChangeListener {

    final EpubMenuLightFragment fragment;

    LightProgressListener(EpubMenuLightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStartTrack(ReaderProgressBar progressBar) {

    }

    @Override
    public void onStopTrack(ReaderProgressBar progressBar) {
        fragment.readerActivity.setScreenBrightness(progressBar.getProgress());
    }

    @Override
    public void onProgressChanged(ReaderProgressBar progressBar, int progress, boolean userInput) {
        fragment.readerActivity.setScreenBrightness( progressBar.getProgress());
        // Only user drags are saved to preferences and uncheck systemCheckBox, so programmatic
        // progress updates change brightness without persisting it. In night mode the night-light
        // flag is also stored as true.
        if (userInput) {
            SpUtils.putInt(fragment.readerActivity, SpKey.READER_SCREEN_LIGHT, progress);
            if (fragment.nightMode) {
                SpUtils.putBoolean(fragment.readerActivity, SpKey.READER_ENABLE_NIGHT_SCREEN_LIGHT, true);
            }
            fragment.systemCheckBox.setChecked(false);
        }
    }
}
