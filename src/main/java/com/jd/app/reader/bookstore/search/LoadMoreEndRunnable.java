/*
 * Posted by LoadMoreListener once every result is loaded, and calls loadMoreEnd(false) on the
 * result adapter.
 */
package com.jd.app.reader.bookstore.search;

class LoadMoreEndRunnable implements Runnable {
    LoadMoreEndRunnable(LoadMoreListener listener) {
        this.listener = listener;
    }

    final LoadMoreListener listener;

    @Override
    public void run() {
        listener.fragment.bookListAdapter.loadMoreEnd(false);
    }
}
