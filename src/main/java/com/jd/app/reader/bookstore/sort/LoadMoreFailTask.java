/*
 * Runnable posted after a failed PagedListCallback page request. It steps pageNumber back by one,
 * never below 1, then marks the adapter's load-more as failed.
 */
package com.jd.app.reader.bookstore.sort;

class LoadMoreFailTask implements Runnable {
    final PagedListCallback callback;

    LoadMoreFailTask(PagedListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.pageNumber--;
        if (callback.activity.pageNumber < 1) {
            callback.activity.pageNumber = 1;
        }
        callback.activity.adapter.loadMoreFail();
    }
}
