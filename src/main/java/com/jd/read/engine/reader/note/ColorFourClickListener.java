/*
 * On each click it forwards the fixed index 3 to onColorSelected of the menu it was built with.
 */
package com.jd.read.engine.reader.note;

import android.view.View;

/**
 * Selects note colour 3 (colorFourIcon).
 */
class ColorFourClickListener implements View.OnClickListener {

    final ReaderNoteMenu menu;

    ColorFourClickListener(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    public void onClick(View v) {
        menu.onColorSelected(3);
    }
}
