/*
 * Steps brightness down by one and never below 0, unchecks the system-brightness box, and stores
 * the new level. At night it also sets the night screen-light flag.
 */
package com.jd.read.comics.menu;

import android.view.View;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class LightDecreaseClickListener implements View.OnClickListener {
  final ComicsMenuLightFragment fragment;

  LightDecreaseClickListener(ComicsMenuLightFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // Progress 5 becomes 4, and 0 stays 0.
    int p = Math.max(0, fragment.progressBar.getProgress() - 1);
    fragment.progressBar.setProgress(p);
    fragment.systemCheckBox.setChecked(false);

    SpUtils.putInt(fragment.activity, SpKey.READER_SCREEN_LIGHT, p);
    if (fragment.nightMode) {
      SpUtils.putBoolean(fragment.activity, SpKey.READER_ENABLE_NIGHT_SCREEN_LIGHT, true);
    }
  }
}
