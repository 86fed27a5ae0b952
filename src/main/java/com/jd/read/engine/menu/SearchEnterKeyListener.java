/*
 * Starts a search when Enter is pressed in the search box.
 */
package com.jd.read.engine.menu;

import android.view.KeyEvent;
import android.view.View;

class SearchEnterKeyListener implements View.OnKeyListener {
	final MenuSearchFragment searchFragment;

	SearchEnterKeyListener(MenuSearchFragment fragment) {
		this.searchFragment = fragment;
	}

	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only the key-down event counts, so one press searches once and is consumed; every other
		// key event returns false and passes through.
		if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			this.searchFragment.startSearch();
			return true;
		} else {
			return false;
		}
	}
}
