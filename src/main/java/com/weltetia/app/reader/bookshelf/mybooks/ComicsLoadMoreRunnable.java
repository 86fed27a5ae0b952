/*
 * Runs the delayed comic page load, reading searchText when it fires rather than when it was
 * posted.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

class ComicsLoadMoreRunnable implements Runnable {

    final ComicsLoadMoreListener outer;

    ComicsLoadMoreRunnable(ComicsLoadMoreListener outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.loadData(outer.fragment.searchText, false);
    }
}
