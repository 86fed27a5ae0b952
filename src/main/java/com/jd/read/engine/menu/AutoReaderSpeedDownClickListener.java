/*
 * Lowers the auto-reader speed by one with a floor of 1, then refreshes the buttons and speed
 * label before applying the new speed.
 */
package com.jd.read.engine.menu;

import android.view.View;

class AutoReaderSpeedDownClickListener implements View.OnClickListener {
	final EpubAutoReaderFragment readerFragment;

	AutoReaderSpeedDownClickListener(EpubAutoReaderFragment fragment) {
		this.readerFragment = fragment;
	}

	public void onClick(View view) {
		readerFragment.speed--;
		EpubAutoReaderFragment autoReaderFragment = readerFragment;
		// This is the clamp: a speed of 1 decremented to 0 is set back to 1.
		autoReaderFragment.speed = Math.max(1, autoReaderFragment.speed);
		readerFragment.updateButtons();
		readerFragment.updateSpeedText();
		readerFragment.setSpeed(readerFragment.speed, true);
	}
}
