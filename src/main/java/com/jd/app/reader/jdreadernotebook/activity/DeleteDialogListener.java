/*
 * Handles the two buttons of the delete confirmation dialog for the list row chosen on long press.
 */
package com.jd.app.reader.jdreadernotebook.activity;

import android.content.DialogInterface;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class DeleteDialogListener implements OnButtonClickListener {
    final NoteBookListActivity activity;
    /**
     * List position captured when the dialog was built; deleteNoteBook checks it against the
     * current list size.
     */
    final int position;

    DeleteDialogListener(NoteBookListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onButtonClick(BottomDialogBase bottomDialog, int which) {
        // Any other button value is ignored and the dialog stays open.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            bottomDialog.dismiss();
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            // The delete is only requested here; its result arrives later through
            // NoteBookDeleteCallback.
            activity.deleteNoteBook(position);
            bottomDialog.dismiss();
        }
    }
}
