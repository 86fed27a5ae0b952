/*
 * Runnable that calls loadMoreEnd(false) on the adapter of PagedListCallback's activity, marking
 * that no further pages will load.
 */
package com.jd.app.reader.bookstore.sort;

class PagedListLoadMoreEndTask implements Runnable {
    final PagedListCallback callback;

    PagedListLoadMoreEndTask(PagedListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.adapter.loadMoreEnd(false);
    }
}
