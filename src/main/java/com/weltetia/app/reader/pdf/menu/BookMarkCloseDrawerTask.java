/*
 * Runnable that closes the reader drawer through the activity reached via the owning item-click
 * listener's fragment.
 */
package com.weltetia.app.reader.pdf.menu;

class BookMarkCloseDrawerTask implements Runnable {
    final BookMarkItemClickListener owner;

    BookMarkCloseDrawerTask(BookMarkItemClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.fragment.activity.setDrawerOpen(false);
    }
}
