/*
 * Toggles night mode on the main menu fragment when clicked, through toggleNightMode.
 */
package com.jd.read.engine.menu;

import android.view.View;

class MenuMainActionClickListener implements android.view.View.OnClickListener {
   final EpubMenuMainFragment menuFragment;

   MenuMainActionClickListener(EpubMenuMainFragment fragment) {
      menuFragment = fragment;
   }

   public void onClick(View view) {
      menuFragment.toggleNightMode();
   }
}
