/*
 * Runs after a failed load-more and marks the adapter's load as failed.
 */
package com.jd.app.reader.bookstore.ranking;

class LoadMoreFailRunnable implements Runnable {
    final BookListCallback callback;

    LoadMoreFailRunnable(BookListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Moves pageNo back one, never below 1. For example, 3 becomes 2, while 1 would become 0
        // and is reset to 1.
        callback.fragment.pageNo--;
        if (callback.fragment.pageNo < 1) {
            callback.fragment.pageNo = 1;
        }
        callback.fragment.bookAdapter.loadMoreFail();
    }
}
