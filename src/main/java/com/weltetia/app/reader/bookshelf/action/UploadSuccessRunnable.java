/*
 * Completes a successful upload by calling markBookAsLocal, then posts the completed event under
 * the response callback's transfer id so it matches that transfer's earlier progress events.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.weltetia.app.reader.tools.event.UploadProgressEvent;

import org.greenrobot.eventbus.EventBus;

class UploadSuccessRunnable implements Runnable {

    final UploadResponseCallback callback;

    UploadSuccessRunnable(UploadResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.uploadAction.markBookAsLocal(callback.book);
        // state 3: upload completed
        UploadProgressEvent event = new UploadProgressEvent(callback.transferId, callback.book.getId(), 3, -1);
        EventBus.getDefault().post(event);
    }
}
