package com.jd.app.reader.bookstore.sort;

/**
 * Marks the list as fully loaded, passing false to loadMoreEnd.
 */
class LoadMoreEndTask2 implements Runnable {
    final PagedListCallback callback;

    LoadMoreEndTask2(PagedListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.adapter.loadMoreEnd(false);
    }
}
