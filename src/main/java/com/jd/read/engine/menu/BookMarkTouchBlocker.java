package com.jd.read.engine.menu;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the bookmark panel. It never lets a touch pass through.
 */
class BookMarkTouchBlocker implements View.OnTouchListener {
	final EpubBookMarkFragment bookMarkFragment;

	BookMarkTouchBlocker(EpubBookMarkFragment fragment) {
		this.bookMarkFragment = fragment;
	}

	// Consumes every touch so it does not reach the views below
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
