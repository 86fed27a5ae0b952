package com.weltetia.app.reader.bookdetail;

class BookDetailLoadRunnable implements Runnable {
    final ReviewRatingChangeListener outer;

    BookDetailLoadRunnable(ReviewRatingChangeListener reviewRatingChangeListener) {
        this.outer = reviewRatingChangeListener;
    }

    /**
     * Refreshes the send button's state on the detail activity.
     */
    @Override // java.lang.Runnable
    public void run() {
        this.outer.activity.updateSendButton();
    }
}
