package com.jd.app.reader.downloader.core.data.database.dao.downloadFailedRecord;

/**
 * One failed download attempt; two for the same file make the download switch to another URL.
 */
public class JDDownloadFailedRecordModel {

    private Long id;
    private String chapterId;
    private long ebookId;
    private int fileDownloadMode;
    private String fileDownloadUrl;
    private String filePath;
    private String userId;
    private String created;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public long getEbookId() {
        return ebookId;
    }

    public void setEbookId(long ebookId) {
        this.ebookId = ebookId;
    }

    public int getFileDownloadMode() {
        return fileDownloadMode;
    }

    public void setFileDownloadMode(int fileDownloadMode) {
        this.fileDownloadMode = fileDownloadMode;
    }

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
