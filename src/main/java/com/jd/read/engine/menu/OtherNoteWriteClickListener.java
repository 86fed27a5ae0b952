/*
 * Each click opens a new note-writing dialog fragment. The dialog takes the fragment's note type
 * as its input type and its page paragraph index as its max length, and is shown under a fixed
 * tag.
 */
package com.jd.read.engine.menu;

class OtherNoteWriteClickListener implements android.view.View.OnClickListener {
    final ReaderOtherNotesFragment fragment;

    OtherNoteWriteClickListener(ReaderOtherNotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        OtherNoteWriteDialogFragment dialogFragment = new OtherNoteWriteDialogFragment();
        dialogFragment.setInputType(fragment.noteType);
        dialogFragment.setMaxLength(fragment.pageParaIndex);
        dialogFragment.show(fragment.readerActivity.getSupportFragmentManager(), "OtherNoteWriteDialogFragment");
    }
}
