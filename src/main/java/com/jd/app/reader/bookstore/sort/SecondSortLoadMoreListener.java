/*
 * Answers the adapter's load-more request by fetching the next page while pages remain, and ends
 * load-more when none do.
 */
package com.jd.app.reader.bookstore.sort;

import com.chad.library.adapter.base.BaseQuickAdapter;

class SecondSortLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final BSSecoundSortActivity activity;

    SecondSortLoadMoreListener(BSSecoundSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        // listEntity must already hold a loaded page here; with totalPage 5, pageNumber 4 loads
        // page 5, while pageNumber 5 posts the end task.
        int total = activity.listEntity.getData().getTotalPage();
        if (activity.pageNumber < total) {
            activity.pageNumber++;
            activity.loadBooks(true, false);
        } else {
            // The end call is posted to bookList 100ms later instead of being made inside this
            // callback.
            activity.bookList.postDelayed(new LoadMoreEndTask(this), 100);
        }
    }
}
