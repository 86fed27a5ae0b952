package com.jd.app.reader.jdreadernotebook.activity;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

/**
 * Bound to the row that was pressed when the dialog opened.
 */
class DeleteDialogListener implements OnButtonClickListener {
    final NoteBookListActivity activity;
    final int position;

    DeleteDialogListener(NoteBookListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onButtonClick(BottomDialogBase bottomDialog, int which) {
        // -2: cancel button, -1: confirm button
        if (which == -2) {
            bottomDialog.dismiss();
        } else if (which == -1) {
            activity.deleteNoteBook(position);
            bottomDialog.dismiss();
        }
    }
}
