/*
 * On each click it forwards the fixed index 2 to onColorSelected of the menu it was built with.
 */
package com.jd.read.engine.reader.note;

import android.view.View;

/**
 * Selects note colour 2 (colorThreeIcon).
 */
class ColorThreeClickListener implements View.OnClickListener {

    final ReaderNoteMenu menu;

    ColorThreeClickListener(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    public void onClick(View v) {
        menu.onColorSelected(2);
    }
}
