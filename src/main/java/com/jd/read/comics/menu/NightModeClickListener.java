/*
 * Forwards taps on the night-mode control to the light panel's switchToNight.
 */
package com.jd.read.comics.menu;

import android.view.View;

class NightModeClickListener implements View.OnClickListener {
  final ComicsMenuLightFragment fragment;

  NightModeClickListener(ComicsMenuLightFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.switchToNight();
  }
}
