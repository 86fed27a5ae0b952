/*
 * Opens the bookmark popup menu, anchored below the main menu's header more view with zero x and y
 * offset.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.read.engine.ui.BookmarkMenu;

class MenuDropDownClickListener implements android.view.View.OnClickListener {
   final EpubMenuMainFragment menuFragment;

   MenuDropDownClickListener(EpubMenuMainFragment fragment) {
      menuFragment = fragment;
   }

   public void onClick(View view) {
      (new BookmarkMenu(menuFragment.readerActivity)).showAsDropDown(menuFragment.headerMoreView, 0, 0);
   }
}
