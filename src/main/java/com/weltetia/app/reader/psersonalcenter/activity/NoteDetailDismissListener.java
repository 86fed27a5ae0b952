/*
 * A dismiss listener for a dialog on the note detail screen. It takes no action when the dialog
 * closes.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.content.DialogInterface;

class NoteDetailDismissListener implements DialogInterface.OnDismissListener {
    final PersonalCenterNoteDetailActivity activity;

    NoteDetailDismissListener(PersonalCenterNoteDetailActivity personalCenterNoteDetailActivity) {
        this.activity = personalCenterNoteDetailActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
