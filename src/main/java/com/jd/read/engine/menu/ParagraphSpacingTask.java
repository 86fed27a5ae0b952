/*
 * Long-press repeat task for paragraph spacing. computeValue gives the base class the current
 * spacing from the layout settings, and each run applies getValue to them. Only when the setter
 * reports a change is the value saved to preferences, a refresh requested, the fragment marked
 * modified and the number label updated.
 */
package com.jd.read.engine.menu;

import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.reader.settings.ReaderLayoutSettings;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

/**
 * Repeating task that adjusts the paragraph spacing.
 */
class ParagraphSpacingTask extends EpubMenuSpaceFragment.LongPressRepeatTask {

    final EpubMenuSpaceFragment fragment;
    final ReaderLayoutSettings spacing;

    ParagraphSpacingTask(EpubMenuSpaceFragment fragment, ReaderEngine engine, ReaderLayoutSettings spacing) {
        super(engine);
        this.fragment = fragment;
        this.spacing = spacing;
    }

    @Override
    public int computeValue() {
        return spacing.getParagraphSpacing();
    }

    @Override
    public void run() {
        int value = getValue();
        if (spacing.setParagraphSpacing(value)) {
            SpUtils.putInt(fragment.readerActivity, SpKey.READER_LAYOUT_PARAGRAPH, value);
            fragment.readerActivity.requestRefresh(0L);
            fragment.spaceModified = true;
            // View.post puts the label update on the UI thread through SpaceValueUpdateRunnable,
            // whatever thread run is on.
            fragment.paraMarginNum.post(new SpaceValueUpdateRunnable(this, value));
        }
    }
}
