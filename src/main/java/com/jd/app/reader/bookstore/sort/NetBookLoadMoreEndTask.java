/*
 * Runnable that calls loadMoreEnd(false) on the adapter of NetBookListCallback's activity, marking
 * that no further pages will load.
 */
package com.jd.app.reader.bookstore.sort;

class NetBookLoadMoreEndTask implements Runnable {
    final NetBookListCallback callback;

    NetBookLoadMoreEndTask(NetBookListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.adapter.loadMoreEnd(false);
    }
}
