package com.weltetia.app.reader.bookdetail;

/**
 * Makes the to-top view visible again after it was hidden.
 */
class BookReviewShowTitleRunnable implements Runnable {
    final BookReviewListActivity activity;

    BookReviewShowTitleRunnable(BookReviewListActivity bookReviewListActivity) {
        this.activity = bookReviewListActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Only INVISIBLE (4) is changed to VISIBLE (0); a GONE view stays gone.
        if (this.activity.toTopView.getVisibility() == 4) {
            this.activity.toTopView.setVisibility(0);
        }
    }
}
