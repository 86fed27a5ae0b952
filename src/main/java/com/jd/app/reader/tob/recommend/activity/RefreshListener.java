/*
 * On pull-to-refresh, restarts paging at page 1 with the current keyword, so showBookData replaces
 * the list instead of appending to it.
 */
package com.jd.app.reader.tob.recommend.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    final SelectBookForWriteCommentActivity activity;

    RefreshListener(SelectBookForWriteCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.firstPage = true;
        activity.loadBooks();
    }
}
