package com.weltetia.app.reader.bookdetail;

import android.content.DialogInterface;

import com.weltetia.app.reader.bookdetail.event.BookCommentCacheRequest;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;

class ReviewDialogClickListener implements OnButtonClickListener {
    final BookReviewToWriteActivity activity;

    ReviewDialogClickListener(BookReviewToWriteActivity bookReviewToWriteActivity) {
        this.activity = bookReviewToWriteActivity;
    }

    @Override
    public void onButtonClick(BottomDialogBase bottomDialogBase, int which) {
        // The dialog is dismissed before the background cache write starts.
        bottomDialogBase.dismiss();
        // The positive button saves the current draft JSON under mode 0. Any other button clears
        // the draft with empty content under mode 1. Both results go to BookDeleteCallback.
        RouterEvent bookCommentCacheRequest = which == DialogInterface.BUTTON_POSITIVE ? new BookCommentCacheRequest(this.activity.getDraftCacheKey(), this.activity.buildDraftJson(), 0) : new BookCommentCacheRequest(this.activity.getDraftCacheKey(), "", 1);
        bookCommentCacheRequest.setCallBack(new BookDeleteCallback(this, this.activity));
        Router.executeBackground(bookCommentCacheRequest);
    }
}
