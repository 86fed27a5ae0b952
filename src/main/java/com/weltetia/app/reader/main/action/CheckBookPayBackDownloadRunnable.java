/*
 * Deferred step, run through Router.execute2, that deletes the callback's book through the
 * callback's action.
 */
package com.weltetia.app.reader.main.action;

class CheckBookPayBackDownloadRunnable implements Runnable {
    final CheckBookPayBackDownloadCallback callback;

    CheckBookPayBackDownloadRunnable(CheckBookPayBackDownloadCallback checkBookPayBackDownloadCallback) {
        this.callback = checkBookPayBackDownloadCallback;
    }

    @Override
    public void run() {
        this.callback.action.deleteLocalBook(this.callback.book);
    }
}
