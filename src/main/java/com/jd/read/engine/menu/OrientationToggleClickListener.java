/*
 * Switches the activity between landscape and portrait on click, after popping the menu back
 * stack.
 */
package com.jd.read.engine.menu;

import android.view.View;

class OrientationToggleClickListener implements android.view.View.OnClickListener {
   final EpubMenuAnimFragment animFragment;

   OrientationToggleClickListener(EpubMenuAnimFragment fragment) {
      animFragment = fragment;
   }

   public void onClick(View view) {
    animFragment.readerActivity.popAllBackStack();
    // Android uses 0 for landscape and 1 for portrait, so landscape goes to portrait and any other
    // value, including unspecified, goes to landscape.
    int newOrientation = (animFragment.readerActivity.getRequestedOrientation() == 0) ? 1 : 0;
    // The button then names the other orientation, the one the next click will switch to.
    String text = newOrientation == 0 ? "竖屏" : "横屏";
    animFragment.orientationButton.setText(text);
    animFragment.readerActivity.setRequestedOrientation(newOrientation);
}
}
