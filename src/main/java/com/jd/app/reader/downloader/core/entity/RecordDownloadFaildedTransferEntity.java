package com.jd.app.reader.downloader.core.entity;

/**
 * A failed task: its tag ("mode,chapter,book"), URL and file.
 */
public class RecordDownloadFaildedTransferEntity {

    private Object tag;
    private String url;
    private String filePath;

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public RecordDownloadFaildedTransferEntity(Object tag, String url, String filePath) {
        this.tag = tag;
        this.url = url;
        this.filePath = filePath;
    }
}
