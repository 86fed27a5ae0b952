package com.weltetia.app.reader.pdf.menu;

/**
 * Hides the catalog after a bookmark jump.
 */
class BookMarkHighlightResetTask implements Runnable {
    final BookMarkItemClickListener owner;

    BookMarkHighlightResetTask(BookMarkItemClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.fragment.activity.setDrawerOpen(false);
    }
}
