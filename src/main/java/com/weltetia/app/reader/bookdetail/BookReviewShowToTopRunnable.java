package com.weltetia.app.reader.bookdetail;

import android.view.View;

/**
 * Makes the to-top view visible again after it was hidden.
 */
class BookReviewShowToTopRunnable implements Runnable {
    final BookReviewListActivity activity;

    BookReviewShowToTopRunnable(BookReviewListActivity bookReviewListActivity) {
        this.activity = bookReviewListActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Only INVISIBLE is changed to VISIBLE; a GONE view stays gone.
        if (this.activity.toTopView.getVisibility() == View.INVISIBLE) {
            this.activity.toTopView.setVisibility(View.VISIBLE);
        }
    }
}
