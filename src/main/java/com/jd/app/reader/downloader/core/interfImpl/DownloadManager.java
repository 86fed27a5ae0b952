package com.jd.app.reader.downloader.core.interfImpl;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

/**
 * Task ids of the download engine: one id per URL and path.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getImpl() {
        return INSTANCE;
    }

    public int getDownloadTaskId(String url, String path) {
        if (url == null || url.isEmpty() || path == null || path.isEmpty()) {
            return 0;
        }
        return FileDownloadUtils.generateId(url, path);
    }
}
