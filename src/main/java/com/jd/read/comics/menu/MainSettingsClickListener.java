/*
 * Bound to the header back view; each tap asks the activity to run its exit handling through
 * handleExit.
 */
package com.jd.read.comics.menu;

import android.view.View;

class MainSettingsClickListener implements View.OnClickListener {
  final ComicsMenuMainFragment fragment;

  MainSettingsClickListener(ComicsMenuMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.activity.handleExit();
  }
}
