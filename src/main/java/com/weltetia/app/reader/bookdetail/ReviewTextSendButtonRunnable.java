/*
 * Runnable holding a ReviewTextWatcher; when run it calls updateSendButton() on that watcher's
 * activity.
 */
package com.weltetia.app.reader.bookdetail;

class ReviewTextSendButtonRunnable implements Runnable {
    final ReviewTextWatcher target;

    ReviewTextSendButtonRunnable(ReviewTextWatcher reviewTextWatcher) {
        this.target = reviewTextWatcher;
    }

    @Override
    public void run() {
        this.target.activity.updateSendButton();
    }
}
