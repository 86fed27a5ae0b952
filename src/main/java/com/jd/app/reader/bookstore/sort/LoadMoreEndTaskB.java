package com.jd.app.reader.bookstore.sort;

/**
 * Marks the list as fully loaded, passing false to loadMoreEnd.
 */
class LoadMoreEndTaskB implements Runnable {
    final SortListCallbackC callback;

    LoadMoreEndTaskB(SortListCallbackC callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.adapter.loadMoreEnd(false);
    }
}
