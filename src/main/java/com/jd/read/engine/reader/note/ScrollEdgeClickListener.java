/*
 * Arrow click handler that scrolls the menu strip fully left when menuScrolled says it is at the
 * right end, and fully right otherwise.
 */
package com.jd.read.engine.reader.note;

import android.view.View;

class ScrollEdgeClickListener implements View.OnClickListener {

    final ReaderNoteMenu menu;

    ScrollEdgeClickListener(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (menu.menuScrolled) {
            menu.menuScrollLayout.fullScroll(View.FOCUS_LEFT);
        } else {
            menu.menuScrollLayout.fullScroll(View.FOCUS_RIGHT);
        }
    }
}
