/*
 * Tapping the main menu's content area closes the menu by popping every entry on the activity's
 * back stack.
 */
package com.jd.read.comics.menu;

import android.view.View;

class MainCloseClickListener implements View.OnClickListener {
  final ComicsMenuMainFragment fragment;

  MainCloseClickListener(ComicsMenuMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.activity.popAllBackStack();
  }
}
