/*
 * Runs one deferred next-page load for LoadMoreListener with the fragment's current search text
 * and false, as next-page loads pass.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

class DelayedLoadRunnable implements Runnable {
    final LoadMoreListener holder;

    DelayedLoadRunnable(LoadMoreListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.loadData(holder.fragment.searchText, false);
    }
}
