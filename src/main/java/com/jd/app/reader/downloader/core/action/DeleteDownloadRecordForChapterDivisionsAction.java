/*
 * Deletes the chapter-split download records for the event's book id through DownloadDBManager.
 */
package com.jd.app.reader.downloader.core.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.DownloadDBManager;
import com.weltetia.app.reader.router.event.download.DeleteDownloadRecordForChapterDivisionsEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;

@Route(path = "/ebookDownload/DeleteDownloadRecordForChapterDivisionsEvent")
public class DeleteDownloadRecordForChapterDivisionsAction extends BaseDataAction<DeleteDownloadRecordForChapterDivisionsEvent> {

    @Override
    public void doAction(DeleteDownloadRecordForChapterDivisionsEvent event) {
        long bookId = event.getBookId();
        // An id of 0 or less returns without touching the database. The router callback is not
        // called on either path.
        if (bookId <= 0) return;
        DownloadDBManager.getImpl().deleteDownloadRecordForChapterDivisions(bookId);
    }
}
