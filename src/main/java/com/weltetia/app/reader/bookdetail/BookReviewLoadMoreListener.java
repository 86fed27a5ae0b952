/*
 * Called by the review adapter when the list reaches its load-more point. It checks the network
 * and then asks the activity to load the next page.
 */
package com.weltetia.app.reader.bookdetail;

import com.chad.library.adapter.base.BaseQuickAdapter;

class BookReviewLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final BookReviewListActivity activity;

    BookReviewLoadMoreListener(BookReviewListActivity bookReviewListActivity) {
        this.activity = bookReviewListActivity;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener
    public void onLoadMoreRequested() {
        this.activity.checkNetwork();
        // The load starts whatever checkNetwork returns, because its result is not used here.
        this.activity.loadMoreComments();
    }
}
