/*
 * On each click it forwards the fixed index 0 to onColorSelected of the menu it was built with.
 */
package com.jd.read.engine.reader.note;

import android.view.View;

/**
 * Selects note colour 0 (colorOneIcon).
 */
class ColorOneClickListener implements View.OnClickListener {

    final ReaderNoteMenu menu;

    ColorOneClickListener(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    public void onClick(View v) {
        menu.onColorSelected(0);
    }
}
