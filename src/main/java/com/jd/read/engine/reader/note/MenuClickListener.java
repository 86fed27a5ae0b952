/*
 * Asks the menu's listener to share the note and then hides the menu, so the menu closes right
 * after the share request is issued.
 */
package com.jd.read.engine.reader.note;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
   final  ReaderNoteMenu menu;

    MenuClickListener(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
    menu.listener.shareNote();
    menu.hideMenu();
}
}
