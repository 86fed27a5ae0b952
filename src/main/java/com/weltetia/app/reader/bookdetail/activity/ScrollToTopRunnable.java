/*
 * Delayed second step of the back-to-top tap: it scrolls to position 0 and hides the to-top
 * button, reaching the activity through the listener that posted it.
 */
package com.weltetia.app.reader.bookdetail.activity;

class ScrollToTopRunnable implements Runnable {
    final ExpandAppBarClickListener listener;

    ScrollToTopRunnable(ExpandAppBarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.recyclerView.scrollToPosition(0);
        listener.activity.toTopButton.hide();
    }
}
