package com.jd.app.reader.downloader.core.interf;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Screens register this to follow every download task (status changes and progress).
 */
public interface InterfFileDownloadStatusListener {

    void update(BaseDownloadTask task);

    void blockComplete(BaseDownloadTask task);
}
