/*
 * Runnable that calls the review list activity's hideToTopButton, so that the call can be posted
 * to a view or handler queue.
 */
package com.weltetia.app.reader.bookdetail;

class BookReviewHideToTopRunnable implements Runnable {
    final BookReviewListActivity activity;

    BookReviewHideToTopRunnable(BookReviewListActivity bookReviewListActivity) {
        this.activity = bookReviewListActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.hideToTopButton();
    }
}
