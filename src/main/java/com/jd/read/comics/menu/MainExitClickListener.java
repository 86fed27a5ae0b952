/*
 * Bound to the catalog button: it closes the menu first, then opens the activity's drawer, which
 * CatalogHideRunnable later closes.
 */
package com.jd.read.comics.menu;

import android.view.View;

class MainExitClickListener implements View.OnClickListener {
  final ComicsMenuMainFragment fragment;

  MainExitClickListener(ComicsMenuMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.activity.popAllBackStack();
    fragment.activity.setDrawerOpen(true);
  }
}
