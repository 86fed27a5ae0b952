package com.weltetia.app.reader.bookshelf;

import android.content.DialogInterface;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class DeleteConfirmListener implements OnButtonClickListener {
    final BookShelfFragment fragment;

    DeleteConfirmListener(final BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(final BottomDialogBase bottomDialogBase, final int which) {
        // Only the positive button deletes the selection and refreshes the select-all state; every
        // button closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.fragment.shelfAdapter.deleteSelected();
            this.fragment.refreshSelectAllState();
        }
        bottomDialogBase.dismiss();
    }
}
