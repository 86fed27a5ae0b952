/*
 * Handles a book the cloud check found already uploaded: it calls markBookAsLocal and posts a
 * completed event with transfer id -1, since no transfer was started.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.weltetia.app.reader.tools.event.UploadProgressEvent;

import org.greenrobot.eventbus.EventBus;

class OverwriteBookRunnable implements Runnable {

    final CloudCheckCallback callback;

    OverwriteBookRunnable(CloudCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.uploadAction.markBookAsLocal(callback.book);
        // state 3: upload completed
        UploadProgressEvent event = new UploadProgressEvent(-1, callback.book.getId(), 3, -1);
        EventBus.getDefault().post(event);
    }
}
