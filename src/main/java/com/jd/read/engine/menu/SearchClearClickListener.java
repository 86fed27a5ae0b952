/*
 * Clears the search box on click by setting its text to the empty string.
 */
package com.jd.read.engine.menu;

import android.view.View;

class SearchClearClickListener implements android.view.View.OnClickListener {
	final MenuSearchFragment searchFragment;

	SearchClearClickListener(MenuSearchFragment fragment) {
		this.searchFragment = fragment;
	}

	public void onClick(View view) {
		this.searchFragment.searchEdit.setText("");
	}
}
