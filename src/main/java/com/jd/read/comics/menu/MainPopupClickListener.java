/*
 * Each tap builds a new ComicsMenuPanel for the activity and shows it as a dropdown anchored to
 * the header's more button, with no offset.
 */
package com.jd.read.comics.menu;

import android.view.View;

class MainPopupClickListener implements View.OnClickListener {
  final ComicsMenuMainFragment fragment;

  MainPopupClickListener(ComicsMenuMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    ComicsMenuPanel popup = new ComicsMenuPanel(fragment.activity);
    popup.showAsDropDown(fragment.headerMoreView, 0, 0);
  }
}
