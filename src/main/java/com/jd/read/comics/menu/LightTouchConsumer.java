/*
 * Touch listener that returns true for every event, so touches on the light panel stop there and
 * reach no view beneath.
 */
package com.jd.read.comics.menu;

import android.view.MotionEvent;
import android.view.View;

class LightTouchConsumer implements View.OnTouchListener {
  final ComicsMenuLightFragment fragment;

  LightTouchConsumer(ComicsMenuLightFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return true;
  }
}
