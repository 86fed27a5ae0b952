package com.jd.read.engine.menu;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the search panel. It never lets a touch through.
 */
class SearchTouchBlocker implements View.OnTouchListener {
	final MenuSearchFragment searchFragment;

	SearchTouchBlocker(MenuSearchFragment fragment) {
		this.searchFragment = fragment;
	}

	// Consumes every touch so it does not reach the views below
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
