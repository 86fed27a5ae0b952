/*
 * Forwards taps on the day-mode control to the light panel's switchToDay.
 */
package com.jd.read.comics.menu;

import android.view.View;

class DayModeClickListener implements View.OnClickListener {
  final ComicsMenuLightFragment fragment;

  DayModeClickListener(ComicsMenuLightFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.switchToDay();
  }
}
