/*
 * Turns transfer-utility callbacks for one book's file upload into UploadProgressEvent posts on
 * the default EventBus. Each event is keyed by transfer id and book id, with -1 as the percentage
 * wherever none applies. On completion the listener posts nothing itself and instead schedules
 * CompletedStateRunnable, which continues with the metadata upload.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.event.UploadProgressEvent;

import org.greenrobot.eventbus.EventBus;

class UploadTransferListener implements TransferListener {

    final UploadImportBookAction uploadAction;
    final JDBook book;

    UploadTransferListener(UploadImportBookAction uploadAction, JDBook book) {
        this.uploadAction = uploadAction;
        this.book = book;
    }

    @Override
    public void onError(int id, Exception e) {
        UploadProgressEvent event = new UploadProgressEvent(id, book.getId(), 4, -1);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        // The cast truncates: 512 of 2048 bytes gives 0.25 and then 25, while 999 of 1000 gives
        // 99, so 100 appears only when every byte is sent.
        double percentageNumber = (double) bytesCurrent / (double) bytesTotal;
        int percentageNumberResult = (int) (percentageNumber * 100);
        UploadProgressEvent event = new UploadProgressEvent(id, book.getId(), 2, percentageNumberResult);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onStateChanged(final int id, TransferState newState) {
        // states: 1 pending, 2 in progress, 3 completed, 4 failed
        int progressState;
        switch (newState) {
            case IN_PROGRESS:
                progressState = 2;
                break;
            case COMPLETED:
                progressState = 3;
                Router.execute(new CompletedStateRunnable(this, id));
                break;
            case FAILED:
                progressState = 4;
                break;
            default:
                progressState = 1;
                break;
        }
        // Completed posts no event here, so state 3 is not announced when the file transfer ends;
        // any state other than in progress, completed or failed is reported as pending.
        if (progressState != 3) {
            UploadProgressEvent event = new UploadProgressEvent(id, book.getId(), progressState, -1);
            EventBus.getDefault().post(event);
        }
    }
}
