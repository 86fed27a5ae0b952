package com.jd.read.engine.menu;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the auto-reading panel. It never lets a touch pass through.
 */
class AutoReaderTouchBlocker implements View.OnTouchListener {
	final EpubAutoReaderFragment readerFragment;

	AutoReaderTouchBlocker(EpubAutoReaderFragment fragment) {
		this.readerFragment = fragment;
	}

	// Consumes every touch so it does not reach the views below
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
