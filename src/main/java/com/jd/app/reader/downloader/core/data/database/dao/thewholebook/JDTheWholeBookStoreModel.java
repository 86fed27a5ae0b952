package com.jd.app.reader.downloader.core.data.database.dao.thewholebook;

/**
 * Download record of a whole book (one per book and user): task id, URL, file, state and sizes.
 */
public class JDTheWholeBookStoreModel {

    private Long id;
    private long ebookId;
    private String userId;
    private int downloadId;
    private String fileDownloadUrl;
    private String fileDownloadSavePath;
    private int fileDownloadState;
    private int fileDownloadMode;
    private long fileSize;
    private long prepareFileSize;
    private long progress;
    private long created;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getEbookId() {
        return ebookId;
    }

    public void setEbookId(long ebookId) {
        this.ebookId = ebookId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    public String getFileDownloadSavePath() {
        return fileDownloadSavePath;
    }

    public void setFileDownloadSavePath(String fileDownloadSavePath) {
        this.fileDownloadSavePath = fileDownloadSavePath;
    }

    public int getFileDownloadState() {
        return fileDownloadState;
    }

    public void setFileDownloadState(int fileDownloadState) {
        this.fileDownloadState = fileDownloadState;
    }

    public void setFileDownloadMode(int fileDownloadMode) {
        this.fileDownloadMode = fileDownloadMode;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getPrepareFileSize() {
        return prepareFileSize;
    }

    public void setPrepareFileSize(long prepareFileSize) {
        this.prepareFileSize = prepareFileSize;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
