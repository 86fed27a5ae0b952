/*
 * Opens or closes the animation panel in the main menu; switchFragment picks which by whether that
 * panel is already present.
 */
package com.jd.read.comics.menu;

import android.view.View;

class MainAnimTabClickListener implements View.OnClickListener {
  final ComicsMenuMainFragment fragment;

  MainAnimTabClickListener(ComicsMenuMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.switchFragment(ComicsMenuAnimFragment.class);
  }
}
