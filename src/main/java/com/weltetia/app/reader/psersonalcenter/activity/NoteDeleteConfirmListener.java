package com.weltetia.app.reader.psersonalcenter.activity;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class NoteDeleteConfirmListener implements OnButtonClickListener {
    final PersonalCenterNoteDetailActivity activity;

    NoteDeleteConfirmListener(PersonalCenterNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int action) {
        // -2 only closes the dialog. -1 deletes the note and then closes it. Any other action
        // leaves the dialog open.
        if (action == -2) {
            dialog.dismiss();
            return;
        }
        if (action == -1) {
            activity.deleteNote();
            dialog.dismiss();
        }
    }
}
