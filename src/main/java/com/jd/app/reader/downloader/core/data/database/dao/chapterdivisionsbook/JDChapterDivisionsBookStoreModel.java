package com.jd.app.reader.downloader.core.data.database.dao.chapterdivisionsbook;

/**
 * Download record of one chapter package of a book downloaded in parts (mode 1).
 */
public class JDChapterDivisionsBookStoreModel {

    private Long id;
    private long ebookId;
    private String chapterId;
    private String userId;
    private int downloadId;
    private String fileDownloadUrl;
    private String fileDownloadSavePath;
    private int fileDownloadState;
    private int fileDownloadMode;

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

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getDownloadId() {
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

    public void setFileDownloadState(int fileDownloadState) {
        this.fileDownloadState = fileDownloadState;
    }

    public void setFileDownloadMode(int fileDownloadMode) {
        this.fileDownloadMode = fileDownloadMode;
    }
}
