package com.weltetia.app.reader.bookdetail.review;

import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

/**
 * Buttons of the delete confirmation dialog.
 */
class DeleteConfirmListener implements OnButtonClickListener {

    final CommentController owner;
    final CommentsEntity comment;

    DeleteConfirmListener(CommentController commentController, CommentsEntity commentsEntity) {
        this.owner = commentController;
        this.comment = commentsEntity;
    }

    /**
     * -1 deletes and then dismisses, and -2 only dismisses. Any other value leaves the dialog
     * open.
     */
    @Override
    public void onButtonClick(BottomDialogBase bottomDialogBase, int i) {
        if (i == -2) {
            bottomDialogBase.dismiss();
        } else if (i == -1) {
            this.owner.deleteComment(this.comment);
            bottomDialogBase.dismiss();
        }
    }
}
