package com.weltetia.app.reader.tools.event;

/**
 * Progress of a book upload to the cloud (state, percent).
 */
public class UploadProgressEvent {
    private long uploadId;
    private long bookId;
    private int uploadState;
    private int uploadProgress;

    public UploadProgressEvent(long uploadId, long bookId, int uploadState, int uploadProgress) {
        this.uploadId = uploadId;
        this.bookId = bookId;
        this.uploadState = uploadState;
        this.uploadProgress = uploadProgress;
    }

    public long getUploadId() {
        return uploadId;
    }

    public long getBookId() {
        return bookId;
    }

    public int getUploadState() {
        return uploadState;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }
}
