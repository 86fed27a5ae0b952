/*
 * Handles pull-to-refresh on the review detail screen. Without network it stops the spinner at
 * once and returns. Otherwise it calls reloadComments and leaves the spinner running.
 */
package com.weltetia.app.reader.bookdetail.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ReviewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BookDetailBookReviewDetailActivity activity;

    ReviewRefreshListener(BookDetailBookReviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.checkNetwork()) {
            activity.swipeLayout.setRefreshing(false);
            return;
        }
        activity.reloadComments();
    }
}
