package com.jd.read.comics.menu;

import android.view.View;

/**
 * Click listener for the advanced settings screen whose callback does nothing; attaching it still
 * makes the view clickable.
 */
class AdvancedEmptyClickListener implements View.OnClickListener {
  final AdvancedFragment fragment;

  AdvancedEmptyClickListener(AdvancedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
  }
}
