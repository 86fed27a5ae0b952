/*
 * Touch listener that reports every touch as handled by returning true, so events on its view stop
 * there and reach no view beneath.
 */
package com.jd.read.comics.menu;

import android.view.MotionEvent;
import android.view.View;

class AdvancedTouchConsumer implements View.OnTouchListener {
  final AdvancedFragment fragment;

  AdvancedTouchConsumer(AdvancedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return true;
  }
}
