package com.weltetia.app.reader.router.event.download;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Deletes the resumable chapter download records of a book.
 */
public class DeleteDownloadRecordForChapterDivisionsEvent extends RouterEvent {
    private long bookId;

    public DeleteDownloadRecordForChapterDivisionsEvent(long bookId) {
        this.bookId = bookId;
    }

    public long getBookId() {
        return bookId;
    }

    @Override
    public String getTag() {
        return "/ebookDownload/DeleteDownloadRecordForChapterDivisionsEvent";
    }
}
