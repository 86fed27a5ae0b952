/*
 * Hides the keyboard for the comment field before closing the note fragment.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.weltetia.app.reader.tools.util.KeyboardUtils;

class WriteNoteClickListener implements View.OnClickListener {
    final MenuWriteNoteFragment fragment;

    WriteNoteClickListener(MenuWriteNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(fragment.commentEdit, fragment.activity);
        fragment.closeFragment();
    }
}
