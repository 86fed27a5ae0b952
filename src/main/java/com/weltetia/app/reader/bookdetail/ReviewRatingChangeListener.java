package com.weltetia.app.reader.bookdetail;

import android.widget.RatingBar;

class ReviewRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final BookReviewToWriteActivity activity;

    ReviewRatingChangeListener(BookReviewToWriteActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.RatingBar.OnRatingBarChangeListener
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Every rating change, whether or not the user made it, posts a ReviewRatingSendButtonRunnable to
        // the rating bar's queue. It therefore runs after the current change finishes.
        activity.ratingBar.post(new ReviewRatingSendButtonRunnable(this));
    }
}
