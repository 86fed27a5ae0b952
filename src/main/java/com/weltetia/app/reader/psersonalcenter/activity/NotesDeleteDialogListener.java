package com.weltetia.app.reader.psersonalcenter.activity;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class NotesDeleteDialogListener implements OnButtonClickListener {
    final PersonalCenterNotesListActivity activity;

    NotesDeleteDialogListener(PersonalCenterNotesListActivity a) {
        this.activity = a;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int buttonLevel) {
        // -2 only dismisses. -1 deletes the selection and then dismisses. Any other level is
        // ignored.
        if (buttonLevel == -2) {
            dialog.dismiss();
        } else if (buttonLevel == -1) {
            activity.deleteSelectedNotes();
            dialog.dismiss();
        }
    }
}
