/*
 * Forwards taps on the night-mode button to the main fragment's toggleNightMode, which switches
 * the skin and brightness.
 */
package com.jd.read.comics.menu;

import android.view.View;

class MainNightModeClickListener implements View.OnClickListener {
  final ComicsMenuMainFragment fragment;

  MainNightModeClickListener(ComicsMenuMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.toggleNightMode();
  }
}
