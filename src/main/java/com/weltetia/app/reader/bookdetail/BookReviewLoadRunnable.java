package com.weltetia.app.reader.bookdetail;

class BookReviewLoadRunnable implements Runnable {
    final BookReviewListActivity activity;

    BookReviewLoadRunnable(BookReviewListActivity bookReviewListActivity) {
        this.activity = bookReviewListActivity;
    }

    /**
     * Hides the to-top button.
     */
    @Override // java.lang.Runnable
    public void run() {
        this.activity.hideToTopButton();
    }
}
