/*
 * Pull-to-refresh handler for the review list, which reloads the comments only when a network is
 * available.
 */
package com.weltetia.app.reader.bookdetail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class BookReviewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BookReviewListActivity activity;

    BookReviewRefreshListener(BookReviewListActivity bookReviewListActivity) {
        this.activity = bookReviewListActivity;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        if (!this.activity.checkNetwork()) {
            // Without a network the spinner is stopped at once, since no load will run to stop it.
            this.activity.refreshLayout.setRefreshing(false);
            return;
        }
        this.activity.reloadComments();
    }
}
