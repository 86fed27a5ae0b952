/*
 * Opens the advanced settings screen from the animation menu: the reader's back stack is popped
 * first, so AdvancedFragment is shown on an empty stack.
 */
package com.jd.read.engine.menu;

import android.view.View;

class AdvancedSettingsClickListener implements android.view.View.OnClickListener {
   final EpubMenuAnimFragment animFragment;

   AdvancedSettingsClickListener(EpubMenuAnimFragment fragment) {
      animFragment = fragment;
   }

   public void onClick(View view) {
      animFragment.readerActivity.popAllBackStack();
      animFragment.readerActivity.showFragment(AdvancedFragment.class, AdvancedFragment.class.getName(), true);
   }
}
