/*
 * Back button handler that finishes the review list activity. Nothing is saved or reported first.
 */
package com.weltetia.app.reader.bookdetail;

import android.view.View;

class BookReviewBackClickListener implements View.OnClickListener {
    final BookReviewListActivity activity;

    BookReviewBackClickListener(BookReviewListActivity bookReviewListActivity) {
        this.activity = bookReviewListActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}
