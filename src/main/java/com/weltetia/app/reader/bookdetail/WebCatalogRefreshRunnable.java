package com.weltetia.app.reader.bookdetail;

class WebCatalogRefreshRunnable implements Runnable {
    final ReviewTextWatcher target;

    WebCatalogRefreshRunnable(ReviewTextWatcher reviewTextWatcher) {
        this.target = reviewTextWatcher;
    }

    @Override
    public void run() {
        // Updates the send button of the activity the watcher belongs to.
        this.target.activity.updateSendButton();
    }
}
