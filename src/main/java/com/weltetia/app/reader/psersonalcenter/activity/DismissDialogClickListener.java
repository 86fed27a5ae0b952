/*
 * A dialog button listener that only dismisses the dialog it belongs to, with no other effect on
 * the notes list activity.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final PersonalCenterNotesListActivity activity;

    DismissDialogClickListener(PersonalCenterNotesListActivity personalCenterNotesListActivity) {
        this.activity = personalCenterNotesListActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // Works for any button, because the button index is not checked.
        dialogInterface.dismiss();
    }
}
