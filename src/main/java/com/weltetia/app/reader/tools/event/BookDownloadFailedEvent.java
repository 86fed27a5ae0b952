package com.weltetia.app.reader.tools.event;

/**
 * A book download failed.
 */
public class BookDownloadFailedEvent {
    private long bookId;
    private String downloadInfo;
    private int status;

    public BookDownloadFailedEvent(long bookId, String downloadInfo, int status) {
        this.bookId = bookId;
        this.downloadInfo = downloadInfo;
        this.status = status;
    }

    public long getBookId() {
        return bookId;
    }

    public String getDownloadInfo() {
        return downloadInfo;
    }

    public int getStatus() {
        return status;
    }
}
