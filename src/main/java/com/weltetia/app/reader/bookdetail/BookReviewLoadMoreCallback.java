/*
 * Handles the next page of reviews. Both paths re-enable the refresh layout. Success appends
 * through handleCommentResult with false. Failure marks the adapter's load-more as failed and
 * shows the server message only when a network is present.
 */
package com.weltetia.app.reader.bookdetail;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.entity.EbookCommentResult;
import com.weltetia.app.reader.bookdetail.event.BookReviewListRequest;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class BookReviewLoadMoreCallback extends BookReviewListRequest.BookReviewListCallback {
    final BookReviewListActivity activity;

    BookReviewLoadMoreCallback(BookReviewListActivity bookReviewListActivity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = bookReviewListActivity;
    }

    @Override // com.weltetia.app.reader.bookdetail.event.BookReviewListRequest.BookReviewListCallback
    public void onFail(int i, String str) {
        this.activity.checkNetwork();
        // Pull-to-refresh is re-enabled on failure as well as on success, so it stays usable
        // whatever the outcome.
        this.activity.refreshLayout.setEnabled(true);
        // loadMoreFail puts the adapter's load-more footer into its failed state, so the user can
        // ask for the page again.
        this.activity.commentAdapter.loadMoreFail();
        // The toast depends on checkNetwork's result, so without a network no server message is
        // shown.
        if (this.activity.checkNetwork()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), str);
        }
    }

    @Override // com.weltetia.app.reader.bookdetail.event.BookReviewListRequest.BookReviewListCallback
    public void onSuccess(EbookCommentResult ebookCommentResult) {
        this.activity.refreshLayout.setEnabled(true);
        this.activity.handleCommentResult(false, ebookCommentResult);
    }
}
