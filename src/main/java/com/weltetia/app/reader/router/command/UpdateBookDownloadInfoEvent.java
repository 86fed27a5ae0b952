/*
 * Router event carrying eleven download fields for one book, all set once through the constructor,
 * with no setters. Two sets of getters read the same fields. The file-oriented ones include
 * getFileSize and getFileUrl, and the alias ones include getDownloadId and getKey, so each value
 * can be read under either name.
 */
package com.weltetia.app.reader.router.command;

import com.weltetia.app.reader.router.data.RouterEvent;

public class UpdateBookDownloadInfoEvent extends RouterEvent {

    private long ebookId;
    private String filePath;
    private String fileName;
    private String fileType;
    private String fileUrl;
    private String fileMd5;
    private long fileSize;
    private boolean completed;
    /**
     * The -1 default is always replaced, since the only constructor assigns this field.
     */
    private int downloadMode = -1;
    private long progress;
    private int state;

    public UpdateBookDownloadInfoEvent(long ebookId, String filePath, String fileName,
                                       String fileType, String fileUrl, String fileMd5, long fileSize,
                                       boolean completed, int downloadMode, long progress,
                                       int state) {
        this.ebookId = ebookId;
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileType = fileType;
        this.fileUrl = fileUrl;
        this.fileMd5 = fileMd5;
        this.fileSize = fileSize;
        this.completed = completed;
        this.downloadMode = downloadMode;
        this.progress = progress;
        this.state = state;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public long getEbookId() {
        return ebookId;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public boolean isCompleted() {
        return completed;
    }

    // The screens pass (bookId, savePath, downloadUrl, random, key, uuid, downloadId, fullDownload,
    // downloadMode, serverTimestamp, source) in this constructor order.
    public long getDownloadId() {
        // Returns fileSize, the seventh constructor argument: passing 42 there makes both
        // getFileSize and getDownloadId return 42.
        return fileSize;
    }

    /**
     * Returns the fourth constructor argument, which is stored as fileType.
     */
    public String getRandom() {
        return fileType;
    }

    /**
     * Returns the fifth constructor argument, which is stored as fileUrl.
     */
    public String getKey() {
        return fileUrl;
    }

    /**
     * Returns the sixth constructor argument, which is stored as fileMd5.
     */
    public String getUuid() {
        return fileMd5;
    }

    /**
     * Returns the eighth constructor argument, which is stored as completed.
     */
    public boolean isFullDownload() {
        return completed;
    }

    /**
     * Returns the tenth constructor argument, which is stored as progress.
     */
    public long getDownloadTimeStamp() {
        return progress;
    }

    /**
     * Returns the eleventh constructor argument, which is stored as state.
     */
    public int getSource() {
        return state;
    }

    @Override
    public String getTag() {
        return "/main/UpdateBookDownloadInfoEvent";
    }
}
