package com.jd.app.reader.downloader.core;

import android.app.Application;

import com.jd.app.reader.downloader.core.data.database.manage.JDChapterDivisionsBookStoreData;
import com.jd.app.reader.downloader.core.data.database.manage.JDTheWholeBookStoreData;
import com.jd.app.reader.downloader.core.entity.RecordDownloadFaildedTransferEntity;
import com.jd.app.reader.downloader.core.event.RecordDownloadFailedEvent;
import com.jd.app.reader.downloader.core.interf.InterfFileDownloadStatusListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.weltetia.app.reader.router.data.Router;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sets up the download engine and fans every task's status out to the registered screens. It
 * keeps the download records in step and reports failed tasks (/ebookDownload/recordDownloadFailedEvent).
 */
public class FileDownloadInitializeUtil {

    private static final FileDownloadInitializeUtil INSTANCE = new FileDownloadInitializeUtil();

    private final CopyOnWriteArrayList<InterfFileDownloadStatusListener> listeners = new CopyOnWriteArrayList<>();
    private Application context;

    private final FileDownloadListener dispatcher = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            onStatus(task);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            onStatus(task);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            onStatus(task);
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
            for (InterfFileDownloadStatusListener l : listeners) {
                l.blockComplete(task);
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            onStatus(task);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            onStatus(task);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            onStatus(task);
            Router.executeBackground(new RecordDownloadFailedEvent(
                    new RecordDownloadFaildedTransferEntity(task.getTag(), task.getUrl(), task.getPath())));
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            onStatus(task);
        }
    };

    private FileDownloadInitializeUtil() {
    }

    public static FileDownloadInitializeUtil getImpl() {
        return INSTANCE;
    }

    public void initFileDownloader(Application app) {
        this.context = app;
        FileDownloader.setup(app);
    }

    public Application getContext() {
        return context;
    }

    FileDownloadListener getDispatcher() {
        return dispatcher;
    }

    public void resigerDownloadListerCustom(InterfFileDownloadStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unresigerDownloadListerCustom(InterfFileDownloadStatusListener listener) {
        listeners.remove(listener);
    }

    private void onStatus(BaseDownloadTask task) {
        if (context != null) {
            JDTheWholeBookStoreData.getImpl(context).updateProgress(task.getId(), task.getStatus(),
                    task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
            JDChapterDivisionsBookStoreData.getImpl(context).updateDownloadState(task.getId(), task.getStatus());
        }
        for (InterfFileDownloadStatusListener l : listeners) {
            l.update(task);
        }
    }
}
