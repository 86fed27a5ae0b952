package com.weltetia.app.reader.bookdetail;

class ReviewRatingSendButtonRunnable implements Runnable {
    final ReviewRatingChangeListener outer;

    ReviewRatingSendButtonRunnable(ReviewRatingChangeListener reviewRatingChangeListener) {
        this.outer = reviewRatingChangeListener;
    }

    /**
     * Refreshes the send button's state on the review writing activity.
     */
    @Override // java.lang.Runnable
    public void run() {
        this.outer.activity.updateSendButton();
    }
}
