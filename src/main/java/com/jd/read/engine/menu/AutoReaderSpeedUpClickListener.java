/*
 * Raises the auto-reader speed by one with a cap of 100, then refreshes the buttons and label and
 * applies it; pressing at 100 leaves it at 100.
 */
package com.jd.read.engine.menu;

import android.view.View;

class AutoReaderSpeedUpClickListener implements View.OnClickListener {
	final EpubAutoReaderFragment readerFragment;

	AutoReaderSpeedUpClickListener(EpubAutoReaderFragment fragment) {
		this.readerFragment = fragment;
	}

	public void onClick(View view) {
		readerFragment.speed++;
		readerFragment.speed = Math.min(100, readerFragment.speed);
		readerFragment.updateButtons();
		readerFragment.updateSpeedText();
		readerFragment.setSpeed(readerFragment.speed, true);
	}
}
