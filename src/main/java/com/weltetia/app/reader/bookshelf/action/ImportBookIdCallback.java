/*
 * Waits for a Long id from the SyncDocumentEvent result. On success it stores the id on the book
 * and hands the rest of the import to the action through ImportBookRunnable, scheduled with
 * Router.execute.
 */
package com.weltetia.app.reader.bookshelf.action;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.command.UploadImportBookEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.read.SyncDocumentEvent;

class ImportBookIdCallback extends SyncDocumentEvent.ResultObserver {
    final JDBook book;
    final UploadImportBookEvent callback;
    final UploadImportBookAction action;

    ImportBookIdCallback(UploadImportBookAction action,Application application, JDBook book, UploadImportBookEvent callback)
    {
        super(application);
        this.action = action;
        this.book = book;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Long aLong) {

        // The id has to be set before scheduling, because the runnable reads this same book
        // object.
        book.setBookId(aLong);
        Router.execute(new ImportBookRunnable(this));
    }

    @Override
    public void onFail(int code, String msg) {

    }
}
