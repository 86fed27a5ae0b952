/*
 * Click handler that puts the note fragment into edit mode, but only while no note is selected;
 * with any selection the click is ignored.
 */
package com.jd.read.engine.menu;

import android.view.View;

class BookNoteShowClickListener implements View.OnClickListener {
    final EpubBookNoteFragment fragment;

    BookNoteShowClickListener(EpubBookNoteFragment epubBookNoteFragment) {
        this.fragment = epubBookNoteFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.noteAdapter.getSelectedNotes().isEmpty()) {
            fragment.setEditMode(true);
        }
    }
}
