/*
 * Long-press handler for note rows that calls setEditMode(true) on the notes fragment only when
 * its adapter is not already editing.
 */
package com.jd.read.engine.menu;

import android.view.View;
import android.widget.AdapterView;

/**
 * Enters edit mode on long click unless already in it.
 */
class BookNoteItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final EpubBookNoteFragment fragment;

    BookNoteItemLongClickListener(EpubBookNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!fragment.noteAdapter.isEditing()) {
            fragment.setEditMode(true);
        }
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
