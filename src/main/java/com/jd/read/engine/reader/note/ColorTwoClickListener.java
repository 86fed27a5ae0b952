/*
 * On each click it forwards the fixed index 1 to onColorSelected of the menu it was built with.
 */
package com.jd.read.engine.reader.note;

import android.view.View;

/**
 * Selects note colour 1 (colorTwoIcon).
 */
class ColorTwoClickListener implements View.OnClickListener {

    final ReaderNoteMenu menu;

    ColorTwoClickListener(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    public void onClick(View v) {
        menu.onColorSelected(1);
    }
}
