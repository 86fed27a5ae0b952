/*
 * Click listener whose clicks call selectBook() on BookReviewToWriteActivity, but only while
 * activity.loader.canClick() returns true.
 */
package com.weltetia.app.reader.bookdetail;

import android.view.View;

class ReviewSubmitClickListener implements View.OnClickListener {
    final BookReviewToWriteActivity activity;

    ReviewSubmitClickListener(BookReviewToWriteActivity bookReviewToWriteActivity) {
        this.activity = bookReviewToWriteActivity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.loader.canClick()) {
            return;
        }
        this.activity.selectBook();
    }
}
