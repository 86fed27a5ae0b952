/*
 * Receives the result of an UpdateDownloadStateEvent request and only writes an error-level log
 * line for success or for failure, taking no other action.
 */
package com.weltetia.app.reader.bookshelf.action;

import android.app.Application;

import com.weltetia.app.reader.router.command.UpdateDownloadStateEvent;
import com.liulishuo.filedownloader.util.FileDownloadLog;

class UpdateDownloadStateCallback extends UpdateDownloadStateEvent.Request2 {
    final GetBookShelfDataAction action;
    UpdateDownloadStateCallback(GetBookShelfDataAction action,Application application) {
        super(application);
        this.action = action;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        // Neither the Boolean result nor the fail code and message is logged; only which outcome
        // happened.
        FileDownloadLog.e(this,"UpdateDownloadStateEvent ---------------------------------------->onSuccess");
    }

    @Override
    public void onFail(int code, String msg) {
        FileDownloadLog.e(this,"UpdateDownloadStateEvent ---------------------------------------->onFail");
    }
}
