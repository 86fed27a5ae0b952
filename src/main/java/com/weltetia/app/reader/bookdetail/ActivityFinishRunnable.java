package com.weltetia.app.reader.bookdetail;

/**
 * The field named activity holds a BookEndPageCloseClickListener, not an activity.
 */
class ActivityFinishRunnable implements Runnable{
    final BookEndPageCloseClickListener activity;

    ActivityFinishRunnable(BookEndPageCloseClickListener activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        // Finishes the listener's activity, not the listener.
        activity.activity.finish();
    }
}
