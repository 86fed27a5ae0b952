package com.jd.read.engine.menu;

class DelayedBookmarkResetTask implements Runnable {
    final BookNoteItemClickListener owner;

    DelayedBookmarkResetTask(BookNoteItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Closes the drawer 200 ms after a note item is opened.
        owner.fragment.readerActivity.setDrawerOpen(false);
    }
}
