package com.jd.read.engine.reader.note;

import android.view.View;

/**
 * Selects tab 1 of the note menu.
 */
class TabClickListener1 implements View.OnClickListener {

    final ReaderNoteMenu menu;

    TabClickListener1(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    public void onClick(View v) {
        menu.onColorSelected(1);
    }
}
