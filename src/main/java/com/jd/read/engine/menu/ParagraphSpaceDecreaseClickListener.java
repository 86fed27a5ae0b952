/*
 * Lowers paragraph spacing by one step on click: the current paragraph spacing minus 5 is passed
 * to the long-press task's setValue, so 20 becomes 15. Any range check is left to the task.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.read.engine.reader.settings.ReaderLayoutSettings;

class ParagraphSpaceDecreaseClickListener implements View.OnClickListener {
    final EpubMenuSpaceFragment fragment;
    final ReaderLayoutSettings reader;
    final EpubMenuSpaceFragment.LongPressRepeatTask callback;

    ParagraphSpaceDecreaseClickListener(EpubMenuSpaceFragment fragment, ReaderLayoutSettings reader, EpubMenuSpaceFragment.LongPressRepeatTask callback) {
        this.fragment = fragment;
        this.reader = reader;
        this.callback = callback;
    }

    public void onClick(View view) {
        int newValue = this.reader.getParagraphSpacing() - 5;
        this.callback.setValue(newValue);
    }
}
