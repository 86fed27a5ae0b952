package com.weltetia.app.reader.psersonalcenter.activity;

import android.content.DialogInterface;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class NoteDeleteConfirmListener implements OnButtonClickListener {
    final PersonalCenterNoteDetailActivity activity;

    NoteDeleteConfirmListener(PersonalCenterNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int action) {
        // Negative only closes the dialog. Positive deletes the note and then closes it. Any other
        // action leaves the dialog open.
        if (action == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
            return;
        }
        if (action == DialogInterface.BUTTON_POSITIVE) {
            activity.deleteNote();
            dialog.dismiss();
        }
    }
}
