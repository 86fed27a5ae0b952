/*
 * Button handler for the bottom confirmation dialog shown before a comment is deleted. It keeps
 * the comment chosen when the dialog opened and forwards it to CommentController.deleteComment
 * only when the user confirms.
 */
package com.weltetia.app.reader.bookdetail.review;

import android.content.DialogInterface;

import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class DeleteConfirmListener implements OnButtonClickListener {

    final CommentController owner;
    final CommentsEntity comment;

    DeleteConfirmListener(CommentController commentController, CommentsEntity commentsEntity) {
        this.owner = commentController;
        this.comment = commentsEntity;
    }

    /**
     * The positive button deletes and then dismisses, and the negative one only dismisses. Any
     * other value leaves the dialog open.
     */
    @Override
    public void onButtonClick(BottomDialogBase bottomDialogBase, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            bottomDialogBase.dismiss();
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            // The comment stored at construction is the one deleted, and deleteComment is called
            // before the dialog is closed.
            this.owner.deleteComment(this.comment);
            bottomDialogBase.dismiss();
        }
    }
}
