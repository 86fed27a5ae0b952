/*
 * Button handler for the delete-confirmation bottom dialog on the notes list. The negative button
 * only closes the dialog; the positive button starts deletion of the selected notes through the
 * activity.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.content.DialogInterface;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class NotesDeleteDialogListener implements OnButtonClickListener {
    final PersonalCenterNotesListActivity activity;

    NotesDeleteDialogListener(PersonalCenterNotesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int buttonLevel) {
        // Negative only dismisses. Positive deletes the selection and then dismisses. Any other level
        // is ignored.
        if (buttonLevel == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
        } else if (buttonLevel == DialogInterface.BUTTON_POSITIVE) {
            // Deletion is started before the dialog is dismissed.
            activity.deleteSelectedNotes();
            dialog.dismiss();
        }
    }
}
