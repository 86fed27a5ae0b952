package com.jd.read.engine.reader.note;

import android.view.View;

/**
 * Selects tab 3 of the note menu.
 */
class TabClickListener3 implements View.OnClickListener {

    final ReaderNoteMenu menu;

    TabClickListener3(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    public void onClick(View v) {
        menu.onColorSelected(3);
    }
}
