package com.jd.read.engine.reader.note;

import android.view.View;

/**
 * Selects tab 0 of the note menu.
 */
class TabClickListener0 implements View.OnClickListener {

    final ReaderNoteMenu menu;

    TabClickListener0(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    public void onClick(View v) {
        menu.onColorSelected(0);
    }
}
