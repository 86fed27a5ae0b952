/*
 * Opens or closes the light panel in the main menu; switchFragment picks which by whether that
 * panel is already present.
 */
package com.jd.read.comics.menu;

import android.view.View;

class MainLightTabClickListener implements View.OnClickListener {
  final ComicsMenuMainFragment fragment;

  MainLightTabClickListener(ComicsMenuMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.switchFragment(ComicsMenuLightFragment.class);
  }
}
