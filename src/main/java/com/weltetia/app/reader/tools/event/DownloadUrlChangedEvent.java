package com.weltetia.app.reader.tools.event;

/**
 * A download got a new URL after a failure.
 */
public class DownloadUrlChangedEvent {
    private int downloadId;
    private String downloadUrl;
    private long ebookId;

    public DownloadUrlChangedEvent(int downloadId, String downloadUrl, long ebookId) {
        this.downloadId = downloadId;
        this.downloadUrl = downloadUrl;
        this.ebookId = ebookId;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getEbookId() {
        return ebookId;
    }
}
