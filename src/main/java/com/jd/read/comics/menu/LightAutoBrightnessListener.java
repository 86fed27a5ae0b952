/*
 * Toggles system brightness in the light panel. Checked applies and stores -1; unchecked applies
 * and stores the slider's current value. At night it also sets the night screen-light flag.
 */
package com.jd.read.comics.menu;

import android.widget.CompoundButton;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class LightAutoBrightnessListener implements CompoundButton.OnCheckedChangeListener {
  final ComicsMenuLightFragment fragment;

  LightAutoBrightnessListener(ComicsMenuLightFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    // toggleNightMode reads a stored -1 as no saved level.
    int p = checked ? -1 : fragment.progressBar.getProgress();
    fragment.comicsActivity.setScreenBrightness(p);
    SpUtils.putInt(fragment.activity, SpKey.READER_SCREEN_LIGHT, p);
    if (fragment.nightMode) {
      SpUtils.putBoolean(fragment.activity, SpKey.READER_ENABLE_NIGHT_SCREEN_LIGHT, true);
    }
  }
}
