/*
 * Applies a chosen page animation mode to the read view manager when run;
 * VerticalAnimToggleClickListener posts it with a 200 ms delay.
 */
package com.jd.read.engine.menu;

import com.jd.read.engine.reader.animation.PageAnimMode;

class PageAnimModeRunnable implements Runnable {
	final VerticalAnimToggleClickListener owner;

	final PageAnimMode mode;

	PageAnimModeRunnable(VerticalAnimToggleClickListener toggleClickListener, PageAnimMode pageAnimMode) {
		this.owner = toggleClickListener;
		this.mode = pageAnimMode;
	}

	public void run() {
		this.owner.animFragment.readerActivity.getReadViewManager().setPageAnimMode(this.mode);
	}
}
