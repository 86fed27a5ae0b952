/*
 * Touch listener that returns true for every event, so touches on the main menu's root stop there
 * and reach no page beneath.
 */
package com.jd.read.comics.menu;

import android.view.MotionEvent;
import android.view.View;

class MainTouchConsumer implements View.OnTouchListener {
  final ComicsMenuMainFragment fragment;

  MainTouchConsumer(ComicsMenuMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return true;
  }
}
