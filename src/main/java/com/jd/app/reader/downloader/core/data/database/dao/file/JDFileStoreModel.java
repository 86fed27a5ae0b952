package com.jd.app.reader.downloader.core.data.database.dao.file;

/**
 * Download record of a plain file (mode 185).
 */
public class JDFileStoreModel {

    private Long id;
    private Long downloadId;
    private String fileDownloadUrl;
    private String fileDownloadSavePath;
    private int fileDownloadState;
    private String userId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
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

    public void setFileDownloadState(int fileDownloadState) {
        this.fileDownloadState = fileDownloadState;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
