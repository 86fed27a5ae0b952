/*
 * Runs after a file transfer completes, passing the book and the transfer id to uploadBookMeta so
 * the metadata step follows the file upload.
 */
package com.weltetia.app.reader.bookshelf.action;

class CompletedStateRunnable implements Runnable {

    final UploadTransferListener listener;
    final int transferId;

    CompletedStateRunnable(UploadTransferListener listener, int transferId) {
        this.listener = listener;
        this.transferId = transferId;
    }

    @Override
    public void run() {
        listener.uploadAction.uploadBookMeta(listener.book, transferId);
    }
}
