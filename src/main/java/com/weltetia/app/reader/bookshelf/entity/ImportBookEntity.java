package com.weltetia.app.reader.bookshelf.entity;

import com.weltetia.app.reader.data.database.dao.book.JDBook;

/**
 * A locally imported book with its cloud upload state (0 none, 1 uploading, 2 uploaded, -1 failed).
 */
public class ImportBookEntity {

    private JDBook jdBook;
    private long uploadId;
    private int uploadState;
    private int uploadProgress;

    public JDBook getJdBook() {
        return jdBook;
    }

    public void setJdBook(JDBook jdBook) {
        this.jdBook = jdBook;
    }

    public long getUploadId() {
        return uploadId;
    }

    public void setUploadId(long uploadId) {
        this.uploadId = uploadId;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }
}
