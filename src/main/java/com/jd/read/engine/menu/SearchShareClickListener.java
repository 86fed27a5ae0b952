/*
 * Leaves the search screen on click: the search box's soft keyboard is hidden first, and then the
 * fragment is closed.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.weltetia.app.reader.tools.util.KeyboardUtils;

class SearchShareClickListener implements android.view.View.OnClickListener {
   final MenuSearchFragment searchFragment;

   SearchShareClickListener(MenuSearchFragment fragment) {
      searchFragment = fragment;
   }

   public void onClick(View view) {
      KeyboardUtils.hideKeyboard(searchFragment.searchEdit, searchFragment.activity);
      searchFragment.closeFragment();
   }
}
