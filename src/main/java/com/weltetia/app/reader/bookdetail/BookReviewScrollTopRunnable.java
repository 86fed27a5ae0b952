/*
 * Runnable posted by the back-to-top click. It jumps the review list to its first item and then
 * hides the back-to-top button.
 */
package com.weltetia.app.reader.bookdetail;

class BookReviewScrollTopRunnable implements Runnable {
    final BookReviewScrollTopClickListener outer;

    BookReviewScrollTopRunnable(BookReviewScrollTopClickListener bookReviewScrollTopClickListener) {
        this.outer = bookReviewScrollTopClickListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // scrollToPosition jumps straight to the item without smooth scrolling.
        this.outer.activity.recyclerView.scrollToPosition(0);
        this.outer.activity.hideToTopButton();
    }
}
