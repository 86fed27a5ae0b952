/*
 * Closes the reader drawer through the host activity when run, reaching it via the owning click
 * listener's fragment.
 */
package com.jd.read.engine.menu;

class BookMarkItemRunnable implements Runnable {
    final BookMarkItemClickListener owner;

    BookMarkItemRunnable(BookMarkItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.readerActivity.setDrawerOpen(false);
    }
}
