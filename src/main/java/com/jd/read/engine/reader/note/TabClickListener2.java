package com.jd.read.engine.reader.note;

import android.view.View;

/**
 * Selects tab 2 of the note menu.
 */
class TabClickListener2 implements View.OnClickListener {

    final ReaderNoteMenu menu;

    TabClickListener2(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    public void onClick(View v) {
        menu.onColorSelected(2);
    }
}
