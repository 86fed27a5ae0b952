/*
 * Posted after a delay by SecondSortLoadMoreListener once no pages remain; it tells the activity's
 * adapter that load-more has ended.
 */
package com.jd.app.reader.bookstore.sort;

class LoadMoreEndTask implements Runnable {
    final SecondSortLoadMoreListener loadMoreListener;

    LoadMoreEndTask(SecondSortLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void run() {
        loadMoreListener.activity.adapter.loadMoreEnd(false);
    }
}
