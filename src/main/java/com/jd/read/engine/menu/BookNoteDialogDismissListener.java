/*
 * Dialog button handler that only dismisses the dialog whose button was pressed. The fragment it
 * holds and the button index are not used.
 */
package com.jd.read.engine.menu;

import android.content.DialogInterface;

class BookNoteDialogDismissListener implements DialogInterface.OnClickListener {
    final EpubBookNoteFragment fragment;

    BookNoteDialogDismissListener(EpubBookNoteFragment epubBookNoteFragment) {
        this.fragment = epubBookNoteFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
