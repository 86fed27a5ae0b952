/*
 * Runnable run after a failed net-book page request. It undoes the page step and marks the
 * adapter's load-more as failed.
 */
package com.jd.app.reader.bookstore.sort;

class NetBookLoadMoreFailTask implements Runnable {
    final NetBookListCallback callback;

    NetBookLoadMoreFailTask(NetBookListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.pageNumber--;
        // Example: if pageNumber 1 drops to 0, it is clamped back to 1 so the next request never
        // asks for page 0.
        if (callback.activity.pageNumber < 1) {
            callback.activity.pageNumber = 1;
        }
        callback.activity.adapter.loadMoreFail();
    }
}
