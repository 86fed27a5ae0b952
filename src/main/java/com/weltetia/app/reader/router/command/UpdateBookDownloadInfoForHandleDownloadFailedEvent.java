/*
 * Router event with a book id, a file path and a file size, fixed at construction and read back
 * unchanged. It carries the same first three values as
 * ResetBookDownloadInfoForHandleDownloadFailedEvent, but no file name or type.
 */
package com.weltetia.app.reader.router.command;

import com.weltetia.app.reader.router.data.RouterEvent;

public class UpdateBookDownloadInfoForHandleDownloadFailedEvent extends RouterEvent {

    private long ebookId;
    private String filePath;
    private long fileSize;

    public UpdateBookDownloadInfoForHandleDownloadFailedEvent(long ebookId, String filePath, long fileSize) {
        this.ebookId = ebookId;
        this.filePath = filePath;
        this.fileSize = fileSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/main/updateBookDownloadInfoForHandleDownloadFailedEvent";
    }
}
