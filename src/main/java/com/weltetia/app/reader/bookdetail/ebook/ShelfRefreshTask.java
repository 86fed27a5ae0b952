/*
 * Delayed task posted by ShelfStatusCallback that reloads the book info, unless the fragment has
 * become invalid in the meantime.
 */
package com.weltetia.app.reader.bookdetail.ebook;

class ShelfRefreshTask implements Runnable {
    final ShelfStatusCallback outer;

    ShelfRefreshTask(ShelfStatusCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (this.outer.fragment.isFragmentInvalid()) {
            return;
        }
        this.outer.fragment.loadBookInfo();
    }
}
