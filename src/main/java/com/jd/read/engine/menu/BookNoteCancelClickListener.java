/*
 * Click handler that takes the note list fragment out of edit mode; the clicked view is not used.
 */
package com.jd.read.engine.menu;

import android.view.View;

class BookNoteCancelClickListener implements View.OnClickListener {
    final EpubBookNoteFragment fragment;

    BookNoteCancelClickListener(EpubBookNoteFragment epubBookNoteFragment) {
        this.fragment = epubBookNoteFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setEditMode(false);
    }
}
