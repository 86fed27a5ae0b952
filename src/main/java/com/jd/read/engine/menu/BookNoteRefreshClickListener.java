/*
 * A click only asks the note fragment to show its delete confirmation; this listener keeps no
 * state besides the fragment.
 */
package com.jd.read.engine.menu;

import android.view.View;

class BookNoteRefreshClickListener implements View.OnClickListener {
    final EpubBookNoteFragment fragment;

    BookNoteRefreshClickListener(EpubBookNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDeleteConfirm();
    }
}
