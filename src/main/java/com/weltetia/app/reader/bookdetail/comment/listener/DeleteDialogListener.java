/*
 * Routes the delete confirmation dialog's buttons: negative only closes it, positive asks the
 * helper to delete the stored comment and then closes it, and other ids are ignored.
 */
package com.weltetia.app.reader.bookdetail.comment.listener;

import android.content.DialogInterface;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class DeleteDialogListener implements OnButtonClickListener {
    final CommentActionHelper parent;

    DeleteDialogListener(CommentActionHelper parent) {
        this.parent = parent;
    }

    @Override
    public void onButtonClick(BottomDialogBase bottomDialogBase, int clickId) {
        if (clickId == DialogInterface.BUTTON_NEGATIVE) {
            bottomDialogBase.dismiss();
        } else if (clickId == DialogInterface.BUTTON_POSITIVE) {
            // deleteComment only sends the request, so the dialog closes before the result comes
            // back.
            parent.deleteComment();
            bottomDialogBase.dismiss();
        }
    }
}
