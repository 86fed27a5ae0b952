/*
 * Undoes the page advance of a failed load-more and tells the adapter that the load failed.
 */
package com.jd.app.reader.bookstore.search;

class LoadMoreFailRunnable implements Runnable {
    LoadMoreFailRunnable(SearchResultCallback callback) {
        this.callback = callback;
    }

    final SearchResultCallback callback;

    @Override
    public void run() {
        // Stepping back lets the next request retry the same page, with a floor of 1; for example
        // 3 becomes 2, and 1 becomes 0 and is reset to 1.
        callback.fragment.pageIndex--;
        if (callback.fragment.pageIndex < 1) {
            callback.fragment.pageIndex = 1;
        }
        callback.fragment.bookListAdapter.loadMoreFail();
    }
}
