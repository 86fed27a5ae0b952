/*
 * Applies the slider's brightness to the activity on every change and again when a drag ends. Only
 * user changes are saved; they also uncheck the system box and, at night, set the night
 * screen-light flag.
 */
package com.jd.read.comics.menu;

import com.weltetia.app.reader.res.views.ReaderProgressBar;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class LightSeekListener implements ReaderProgressBar.OnSeekChangeListener {
  final ComicsMenuLightFragment fragment;

  LightSeekListener(ComicsMenuLightFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgressChanged(ReaderProgressBar seekBar, int progress, boolean fromUser) {
    // Reads the bar's own progress rather than the callback argument.
    fragment.comicsActivity.setScreenBrightness(seekBar.getProgress());

    // Changes not made by the user skip saving, so here only drags write READER_SCREEN_LIGHT; the
    // step buttons save their values themselves.
    if (fromUser) {
      SpUtils.putInt(fragment.activity, SpKey.READER_SCREEN_LIGHT, progress);
      if (fragment.nightMode) {
        SpUtils.putBoolean(fragment.activity, SpKey.READER_ENABLE_NIGHT_SCREEN_LIGHT, true);
      }
      fragment.systemCheckBox.setChecked(false);
    }
  }

  @Override
  public void onStartTrackingTouch(ReaderProgressBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(ReaderProgressBar seekBar) {
    fragment.comicsActivity.setScreenBrightness(seekBar.getProgress());
  }
}
