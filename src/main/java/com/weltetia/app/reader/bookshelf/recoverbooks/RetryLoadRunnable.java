/*
 * Runs the delayed load-more request posted by LoadMoreListener, appending the next page to the
 * fragment's list.
 */
package com.weltetia.app.reader.bookshelf.recoverbooks;

class RetryLoadRunnable implements Runnable {
    final LoadMoreListener owner;

    RetryLoadRunnable(LoadMoreListener loadmoreListener) {
        this.owner = loadmoreListener;
    }

    @Override
    public void run() {
        CommonRecoverBooksFragment.requestLoad(this.owner.fragment, false);
    }
}
