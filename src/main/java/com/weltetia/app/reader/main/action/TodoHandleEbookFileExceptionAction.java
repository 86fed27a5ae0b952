/*
 * Recovers from a broken e-book file by sending two background router events for the request's
 * book. The first deletes the failed book file, and its result goes to a callback holding this
 * action, the context and the original request. The second resets the book's stored download info.
 * A request without a book does nothing.
 */
package com.weltetia.app.reader.main.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.command.local.AddLocalBookRequest;
import com.weltetia.app.reader.router.command.ResetBookDownloadInfoForHandleDownloadFailedEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.read.DeleteFailBookFileEvent;

@Route(path = "/main/todoHandleEbookFileExceptionEvent")
public class TodoHandleEbookFileExceptionAction extends BaseDataAction<AddLocalBookRequest> {
    @Override
    public void doAction(AddLocalBookRequest request) {
        JDBook book = request.getBook();
        if (book == null) {
            return;
        }

        // The book's server id is passed as text. This method does not wait for the deletion's
        // callback before sending the reset event below.
        DeleteFailBookFileEvent event = new DeleteFailBookFileEvent(String.valueOf(book.getBookId()));
        event.setCallBack(new TodoHandleEbookFileExceptionCallback(this, app, request));
        Router.executeBackground(event);

        long downloadId=-1;
        // The reset carries a download id of -1, an empty string and -10, whose meaning is defined
        // by the event's handler.
        ResetBookDownloadInfoForHandleDownloadFailedEvent resetBookDownloadInfoEvent = new ResetBookDownloadInfoForHandleDownloadFailedEvent(book.getBookId(),book.getDownLoadUrl(),
                downloadId,"",-10);
        Router.executeBackground(resetBookDownloadInfoEvent);
    }
}
