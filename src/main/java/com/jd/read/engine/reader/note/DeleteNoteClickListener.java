/*
 * On click it hides the comment popup first, then asks the menu's listener to delete the current
 * note.
 */
package com.jd.read.engine.reader.note;

import android.view.View;

class DeleteNoteClickListener implements View.OnClickListener {

    final ReaderNoteMenu menu;

    DeleteNoteClickListener(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.hideComment();
        menu.listener.deleteNote();
    }
}
