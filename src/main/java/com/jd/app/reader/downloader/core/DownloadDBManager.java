package com.jd.app.reader.downloader.core;

import com.jd.app.reader.downloader.core.data.database.manage.JDChapterDivisionsBookStoreData;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * Reads task states from the download engine and removes chapter package records.
 */
public class DownloadDBManager {

    private static final DownloadDBManager INSTANCE = new DownloadDBManager();

    public static DownloadDBManager getImpl() {
        return INSTANCE;
    }

    /** The engine's status of the task (completed included, when its file is at path); 0 when it is unknown. */
    public int getDownloadTaskStatus(long downloadId, String path) {
        if (downloadId == 0) {
            return 0;
        }
        return FileDownloader.getImpl().getStatus((int) downloadId, path);
    }

    public void deleteDownloadRecordForChapterDivisions(long bookId) {
        if (FileDownloadInitializeUtil.getImpl().getContext() != null) {
            JDChapterDivisionsBookStoreData.getImpl(FileDownloadInitializeUtil.getImpl().getContext()).deleteByEbookId(bookId);
        }
    }
}
