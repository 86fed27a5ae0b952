/*
 * Ends load-more on the activity's adapter, reaching the activity through the
 * AudioBookListCallback this task was created with.
 */
package com.jd.app.reader.bookstore.sort;

class SecondSortLoadMoreEndTask implements Runnable {
    final AudioBookListCallback holder;

    SecondSortLoadMoreEndTask(AudioBookListCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.adapter.loadMoreEnd(false);
    }
}
