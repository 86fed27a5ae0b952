package com.weltetia.app.reader.bookshelf;

/**
 * Posted with a 300 ms delay by SelectionModeCallback.onRefreshRequested.
 */
class DelayedRefreshRunnable2 implements Runnable {
    final SelectionModeCallback editCallback;

    DelayedRefreshRunnable2(final SelectionModeCallback editCallback) {
        this.editCallback = editCallback;
    }

    @Override
    public void run() {
        this.editCallback.fragment.classifyView.c();
    }
}
