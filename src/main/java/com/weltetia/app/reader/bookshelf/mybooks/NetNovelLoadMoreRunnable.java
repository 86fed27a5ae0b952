/*
 * Performs the deferred net novel page load, using the fragment's searchText as it stands when the
 * runnable fires.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

class NetNovelLoadMoreRunnable implements Runnable {

    final NetNovelLoadMoreListener outer;

    NetNovelLoadMoreRunnable(NetNovelLoadMoreListener outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.loadData(outer.fragment.searchText, false);
    }
}
