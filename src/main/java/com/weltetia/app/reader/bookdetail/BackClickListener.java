/*
 * Click listener that hands any view click to BookReviewToWriteActivity.onBackPressed, so the view
 * behaves like the system back key.
 */
package com.weltetia.app.reader.bookdetail;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BookReviewToWriteActivity activity;

    BackClickListener(BookReviewToWriteActivity bookReviewToWriteActivity) {
        this.activity = bookReviewToWriteActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
