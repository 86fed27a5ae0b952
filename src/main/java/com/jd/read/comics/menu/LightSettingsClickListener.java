/*
 * When tapped, pops every entry on the activity's back stack through popAllBackStack, which closes
 * the menu.
 */
package com.jd.read.comics.menu;

import android.view.View;

class LightSettingsClickListener implements View.OnClickListener {
  final ComicsMenuLightFragment fragment;

  LightSettingsClickListener(ComicsMenuLightFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.comicsActivity.popAllBackStack();
  }
}
