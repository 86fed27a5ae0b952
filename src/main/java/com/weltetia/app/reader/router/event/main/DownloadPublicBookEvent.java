package com.weltetia.app.reader.router.event.main;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Downloads chapters of a published book.
 */
public class DownloadPublicBookEvent extends RouterEvent {
    private Long bookId;
    private String[] chapterIds;
    private boolean refreshCatalog;
    private boolean skipDownloaded;

    public DownloadPublicBookEvent(Long bookId, String[] chapterIds) {
        this.bookId = bookId;
        this.chapterIds = chapterIds;
    }

    public Long getBookId() {
        return bookId;
    }

    public String[] getChapterIds() {
        return chapterIds;
    }

    public boolean isRefreshCatalog() {
        return refreshCatalog;
    }

    public void setRefreshCatalog(boolean refreshCatalog) {
        this.refreshCatalog = refreshCatalog;
    }

    public boolean isSkipDownloaded() {
        return skipDownloaded;
    }

    public void setSkipDownloaded(boolean skipDownloaded) {
        this.skipDownloaded = skipDownloaded;
    }

    /** Whether chapters already on the device are skipped. */
    public boolean getDownloadOption() {
        return skipDownloaded;
    }

    @Override
    public String getTag() {
        return "/main/DownLoadPublicBookEvent";
    }
}
