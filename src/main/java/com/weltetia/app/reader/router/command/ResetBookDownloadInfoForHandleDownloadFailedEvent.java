/*
 * Router event that carries a book's file details as one fixed set of values: id, path, size, name
 * and type. Each getter returns its constructor argument unchanged, and there are no setters.
 */
package com.weltetia.app.reader.router.command;

import com.weltetia.app.reader.router.data.RouterEvent;

public class ResetBookDownloadInfoForHandleDownloadFailedEvent extends RouterEvent {

    private long ebookId;
    private String filePath;
    private long fileSize;
    private String fileName;
    /**
     * This is an int here, unlike the String fileType of UpdateBookDownloadInfoEvent.
     */
    private int fileType;

    public ResetBookDownloadInfoForHandleDownloadFailedEvent(long ebookId, String filePath, long fileSize,
                                                             String fileName, int fileType) {
        this.ebookId = ebookId;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.fileName = fileName;
        this.fileType = fileType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/main/resetBookDownloadInfoForHandleDownloadFailedEvent";
    }
}
