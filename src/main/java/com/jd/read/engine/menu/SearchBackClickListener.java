/*
 * Starts a search on click through the search fragment's startSearch, the same call the Enter key
 * makes.
 */
package com.jd.read.engine.menu;

import android.view.View;

class SearchBackClickListener implements android.view.View.OnClickListener {
	final MenuSearchFragment searchFragment;

	SearchBackClickListener(MenuSearchFragment fragment) {
		this.searchFragment = fragment;
	}

	public void onClick(View view) {
		this.searchFragment.startSearch();
	}
}
