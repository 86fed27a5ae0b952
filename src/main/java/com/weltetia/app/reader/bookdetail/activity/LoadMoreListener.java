/*
 * Forwards the adapter's load-more callback to the activity, which fetches the next page; this
 * listener keeps no paging state.
 */
package com.weltetia.app.reader.bookdetail.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final BookDetailBookReviewDetailActivity activity;

    LoadMoreListener(BookDetailBookReviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.loadNextPage();
    }
}
