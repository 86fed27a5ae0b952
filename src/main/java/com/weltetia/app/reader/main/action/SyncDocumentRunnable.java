/*
 * Writes the callback's updated book, which already holds the server id and sign, to the
 * callback's repository.
 */
package com.weltetia.app.reader.main.action;

class SyncDocumentRunnable implements Runnable {
    final SyncDocumentCallback callback;

    SyncDocumentRunnable(SyncDocumentCallback syncDocumentCallback) {
        this.callback = syncDocumentCallback;
    }

    @Override
    public void run() {
        this.callback.repository.update(this.callback.book);
    }
}
