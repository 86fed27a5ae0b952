/*
 * Handles a full reload of the review list. On success it stops the refresh spinner, shows the
 * total count, records the page count, replaces the list, restores a saved scroll position once,
 * and hides the empty layout when there are pages. On failure it shows the no-network state. Both
 * paths do nothing once the activity is finished.
 */
package com.weltetia.app.reader.bookdetail;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.entity.EbookCommentResult;
import com.weltetia.app.reader.bookdetail.event.BookReviewListRequest;
import com.weltetia.app.reader.res.views.EmptyLayout;

class BookReviewCommentsCallback extends BookReviewListRequest.BookReviewListCallback {
    final BookReviewListActivity activity;

    BookReviewCommentsCallback(BookReviewListActivity bookReviewListActivity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = bookReviewListActivity;
    }

    @Override // com.weltetia.app.reader.bookdetail.event.BookReviewListRequest.BookReviewListCallback
    public void onFail(int i, String str) {
        if (!this.activity.isActivityFinished()) {
            this.activity.refreshLayout.setRefreshing(false);
            this.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            this.activity.checkNetwork();
        }
    }

    @Override // com.weltetia.app.reader.bookdetail.event.BookReviewListRequest.BookReviewListCallback
    public void onSuccess(EbookCommentResult ebookCommentResult) {
        if (!this.activity.isActivityFinished()) {
            this.activity.refreshLayout.setRefreshing(false);
            // The total is formatted into the comments_amount_str resource, so that format string
            // needs a placeholder that matches getTotal's type.
            this.activity.replyCountTv.setText(String.format(this.activity.getResources().getString(R.string.comments_amount_str), ebookCommentResult.getTotal()));
            this.activity.setTotalPages(ebookCommentResult.getTotalPage().intValue());
            // Passes true here, while the load-more callback passes false for pages that are
            // appended.
            this.activity.handleCommentResult(true, ebookCommentResult);
            if (this.activity.firstVisiblePosition != -1) {
                this.activity.recyclerView.scrollToPosition(this.activity.firstVisiblePosition);
            }
            // A value of -1 means there is nothing to restore. Resetting it after use means only
            // the first reload after a position is saved scrolls to it.
            this.activity.firstVisiblePosition = -1;
            // With zero pages the empty layout keeps whatever state it had.
            if (ebookCommentResult.getTotalPage().intValue() > 0) {
                this.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
            }
        }
    }
}
