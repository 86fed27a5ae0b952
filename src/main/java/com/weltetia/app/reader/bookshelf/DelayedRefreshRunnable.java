/*
 * When run, calls g() on the shelf held by the response listener's presenter, which the listener
 * posts after a non-mode-1 download.
 */
package com.weltetia.app.reader.bookshelf;

class DelayedRefreshRunnable implements Runnable {
    final DownloadResponseListener responseListener;

    DelayedRefreshRunnable(DownloadResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void run() {
        responseListener.presenter.shelf.g();
    }
}
