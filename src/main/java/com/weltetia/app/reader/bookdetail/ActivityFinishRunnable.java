/*
 * Runnable that, when run, finishes the activity reached through the activity field of the
 * BookEndPageCloseClickListener it was given.
 */
package com.weltetia.app.reader.bookdetail;

class ActivityFinishRunnable implements Runnable{
    final BookEndPageCloseClickListener listener;

    ActivityFinishRunnable(BookEndPageCloseClickListener listener){
        this.listener=listener;
    }
    @Override
    public void run() {
        listener.activity.finish();
    }
}
