package com.jd.app.reader.downloader.core.interfImpl;

/**
 * One file task for FileDownloadManagerUtils: URL, target path, book, task id and mode.
 */
public class DownloadFileParametersImpl {

    private final String url;
    private final String savePath;
    private final long ebookId;
    private final int downloadId;
    private final int downloadMode;
    private String chapterId;

    public DownloadFileParametersImpl(String url, String savePath, long ebookId, int downloadId, int downloadMode) {
        this.url = url;
        this.savePath = savePath;
        this.ebookId = ebookId;
        this.downloadId = downloadId;
        this.downloadMode = downloadMode;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    /** The task tag "mode,chapter,book" that RecordDownloadFailedAction reads back. */
    public String getTag() {
        return downloadMode + "," + (chapterId == null ? "" : chapterId) + "," + ebookId;
    }
}
