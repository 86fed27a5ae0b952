/*
 * Check-change listener for the advanced settings screen whose callback does nothing, so toggling
 * its switch changes only the switch's own state.
 */
package com.jd.read.comics.menu;

import android.widget.CompoundButton;

class AdvancedEmptyCheckListener implements CompoundButton.OnCheckedChangeListener {
  final AdvancedFragment fragment;

  AdvancedEmptyCheckListener(AdvancedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
  }
}
