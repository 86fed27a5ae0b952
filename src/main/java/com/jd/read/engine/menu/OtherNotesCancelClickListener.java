package com.jd.read.engine.menu;

import android.view.View;

/**
 * Closes the other readers' notes panel.
 */
class OtherNotesCancelClickListener implements View.OnClickListener {
    final ReaderOtherNotesFragment fragment;

    OtherNotesCancelClickListener(ReaderOtherNotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.readerActivity != null) {
            fragment.readerActivity.getSupportFragmentManager().popBackStack();
        }
    }
}
