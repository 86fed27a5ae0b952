/*
 * Requests the next page when the adapter asks for more, using the pageIndex and firstPage left by
 * the last successful load.
 */
package com.jd.app.reader.tob.recommend.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 加载更多
 */
class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener{

    final SelectBookForWriteCommentActivity activity;
    LoadMoreListener( SelectBookForWriteCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.loadBooks();
    }
}
