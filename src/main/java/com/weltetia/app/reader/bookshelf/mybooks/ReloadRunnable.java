/*
 * Delayed load-more step posted by LoadMoreListener. It fetches PublishFragment's next page with
 * the current search text and appends it, without resetting pageIndex.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

class ReloadRunnable implements Runnable {

    final LoadMoreListener parent;

    ReloadRunnable(LoadMoreListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.loadData(parent.fragment.searchText, false);
    }
}
