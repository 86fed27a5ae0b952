package com.jd.app.reader.downloader.core.interfImpl;

import com.jd.app.reader.downloader.core.interf.IOnDownloadResponseParameters;

/**
 * The answer to a download request, filled by the download managers.
 */
public class BaseDownloadResponseParameters implements IOnDownloadResponseParameters {

    private int downloadTaskId;
    private long recordId;
    private String fileDownloadUrl;
    private String fileDownloadSavePath;
    private int fileDownloadMode;
    private int resultCode;
    private String resultMessage;
    private long bookId;
    private int ebookType;
    private String key;
    private String random;
    private long serverTimestamp;

    public BaseDownloadResponseParameters(int downloadTaskId, String fileDownloadUrl, String fileDownloadSavePath, int fileDownloadMode) {
        this.downloadTaskId = downloadTaskId;
        this.fileDownloadUrl = fileDownloadUrl;
        this.fileDownloadSavePath = fileDownloadSavePath;
        this.fileDownloadMode = fileDownloadMode;
    }

    public void setDownloadTaskId(int downloadTaskId) {
        this.downloadTaskId = downloadTaskId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    public void setFileDownloadSavePath(String fileDownloadSavePath) {
        this.fileDownloadSavePath = fileDownloadSavePath;
    }

    public void setFileDownloadMode(int fileDownloadMode) {
        this.fileDownloadMode = fileDownloadMode;
    }

    public void setResult(int resultCode, String resultMessage) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setEbookType(int ebookType) {
        this.ebookType = ebookType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setServerTimestamp(long serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    @Override
    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String getResultMessage() {
        return resultMessage;
    }

    @Override
    public long getDownloadBookId() {
        return bookId;
    }

    @Override
    public int getDownloadId() {
        return downloadTaskId;
    }

    @Override
    public int getDownloadMode() {
        return fileDownloadMode;
    }

    @Override
    public int getDownloadEbookType() {
        return ebookType;
    }

    @Override
    public String getDownloadEbookSavePath() {
        return fileDownloadSavePath;
    }

    @Override
    public String getDownloadBookDownloadUrl() {
        return fileDownloadUrl;
    }

    @Override
    public String getDownloadBookKey() {
        return key;
    }

    @Override
    public String getDownloadBookRandom() {
        return random;
    }

    @Override
    public long getServerDownloadTimestamp() {
        return serverTimestamp;
    }
}
