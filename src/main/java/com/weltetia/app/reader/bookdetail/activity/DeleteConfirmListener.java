package com.weltetia.app.reader.bookdetail.activity;

import android.content.DialogInterface;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;
import com.weltetia.app.reader.router.command.bookdetail.DeleteCommentEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;

class DeleteConfirmListener implements OnButtonClickListener {
    final BookDetailBookReviewDetailActivity activity;
    final int index;

    DeleteConfirmListener(BookDetailBookReviewDetailActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int which) {
        // Only the positive button sends the delete. Every button otherwise dismisses the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // When loader.canClick fails, the early return skips dismiss and the dialog stays open.
            if (!activity.loader.canClick()) {
                return;
            }

            RouterEvent deleteCommentEvent = new DeleteCommentEvent(index);
            deleteCommentEvent.setCallBack(new DeleteCommentCallback(this, activity));
            // The delete runs in the background, with index passed to the event unchanged.
            Router.executeBackground(deleteCommentEvent);
        }
        dialog.dismiss();
    }
}
