package com.weltetia.app.reader.data.entity.reader;

/**
 * A chapter file of a published book to download; the boolean form only says that the chapters
 * must be bought first.
 */
public class PublicChapterInfo {

    private String chapterId;
    private String downloadUrl;
    private Integer isTryRead;
    private boolean needPay;

    public PublicChapterInfo(String chapterId, String downloadUrl, int basePackage, int isTryRead) {
        this.chapterId = chapterId;
        this.downloadUrl = downloadUrl;
        this.isTryRead = isTryRead;
    }

    public PublicChapterInfo(boolean needPay) {
        this.needPay = needPay;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public Integer getIsTryRead() {
        return isTryRead;
    }

    public boolean isNeedPay() {
        return needPay;
    }
}
