/*
 * Acts as the long-press repeat task for line spacing. computeValue reads the current row spacing,
 * and run applies the task's pending value to the layout settings.
 */
package com.jd.read.engine.menu;

import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.reader.settings.ReaderLayoutSettings;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class LineSpacingTask extends EpubMenuSpaceFragment.LongPressRepeatTask {
	final EpubMenuSpaceFragment fragment;

	final ReaderLayoutSettings settings;

	LineSpacingTask(EpubMenuSpaceFragment fragment, ReaderEngine engine, ReaderLayoutSettings settings) {
		super(engine);
		this.fragment = fragment;
		this.settings = settings;
	}

	@Override
	public int computeValue() {
		return this.settings.getRowSpacing();
	}

	@Override
	public void run() {
		int value = this.getValue();
		// Only when setRowSpacing returns true is the value saved under READER_LAYOUT_LINE, the
		// page refreshed and the fragment marked as modified. The label is then updated by a
		// runnable posted to the label view.
		if(this.settings.setRowSpacing(value)) {
			SpUtils.putInt(this.fragment.readerActivity, SpKey.READER_LAYOUT_LINE, value);
			this.fragment.readerActivity.requestRefresh(0L);
			this.fragment.spaceModified = true;
			this.fragment.lineHeightNum.post(new PageValueUpdateRunnable(this, value));
		}

	}
}
