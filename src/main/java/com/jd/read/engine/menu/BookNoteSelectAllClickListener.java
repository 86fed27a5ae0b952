/*
 * Toggles selection of every note from the button's current label: while it shows "全选" all notes
 * are selected, any other label clears the selection, and the fragment then refreshes its
 * selection state.
 */
package com.jd.read.engine.menu;

import android.view.View;

class BookNoteSelectAllClickListener implements View.OnClickListener {

    final EpubBookNoteFragment fragment;

    BookNoteSelectAllClickListener(EpubBookNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String label = fragment.selectedText.getText().toString();
        if ("全选".equals(label)) {
            fragment.noteAdapter.selectAll();
        } else {
            fragment.noteAdapter.clearSelection();
        }
        fragment.updateSelectionState();
    }
}
