/*
 * Copies the quoted text of a note to the clipboard when the user long-presses it.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class NoteContentLongClickListener implements View.OnLongClickListener {
    final PersonalCenterNoteDetailActivity activity;

    NoteContentLongClickListener(PersonalCenterNoteDetailActivity personalCenterNoteDetailActivity) {
        this.activity = personalCenterNoteDetailActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        // Reads the text shown in the quote view at the moment of the press, not a stored copy of
        // the note.
        String text = this.activity.quoteText.getText().toString();
        this.activity.copyToClipboard(text);
        // Returning true consumes the long press, so no ordinary click is sent after it.
        return true;
    }
}
