package com.jd.read.comics.menu;

import android.view.View;

/**
 * Day button of the light panel; all logic is in switchToDay.
 */
class LightFirstClickListener implements View.OnClickListener {
  final ComicsMenuLightFragment fragment;

  LightFirstClickListener(ComicsMenuLightFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.switchToDay();
  }
}
