/*
 * After a failed page load, steps pageNumber back by one and switches the adapter's load-more into
 * its failed state.
 */
package com.jd.app.reader.bookstore.sort;

class SecondSortLoadMoreFailTask implements Runnable {
    final AudioBookListCallback holder;

    SecondSortLoadMoreFailTask(AudioBookListCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.pageNumber--;
        // The clamp keeps the page at 1 or more: a failure at page 3 leaves 2, and a failure at
        // page 1 leaves 1.
        if (holder.activity.pageNumber < 1) {
            holder.activity.pageNumber = 1;
        }
        holder.activity.adapter.loadMoreFail();
    }
}
