/*
 * Forwards download status changes to the fragment. Each update reads the task's status and passes
 * it, with the task, to onDownloadStatusChanged. Only the completed, paused, error, pending,
 * connected, progress and started statuses are forwarded, and any other status value is dropped.
 */
package com.weltetia.app.reader.bookshelf;

import com.jd.app.reader.downloader.core.interf.InterfFileDownloadStatusListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

class DownloadStatusListener implements InterfFileDownloadStatusListener {
    final BookShelfFragment fragment;

    DownloadStatusListener(final BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Left empty, so block completion makes no call into the fragment.
     */
    @Override
    public void blockComplete(final BaseDownloadTask baseDownloadTask) {
    }

    /**
     * The status is read once, when the call arrives, so the fragment only sees states the task is
     * in at the moment an update is delivered.
     */
    @Override
    public void update(final BaseDownloadTask baseDownloadTask) {
        // Each case passes on the same constant it matched, so the switch works as a filter on the
        // listed statuses rather than a mapping.
        switch (baseDownloadTask.getStatus()) {
            case FileDownloadStatus.completed: {
                this.fragment.onDownloadStatusChanged(FileDownloadStatus.completed, baseDownloadTask);
                break;
            }
            case FileDownloadStatus.paused: {
                this.fragment.onDownloadStatusChanged(FileDownloadStatus.paused, baseDownloadTask);
                break;
            }
            case FileDownloadStatus.error: {
                this.fragment.onDownloadStatusChanged(FileDownloadStatus.error, baseDownloadTask);
                break;
            }
            case FileDownloadStatus.pending: {
                this.fragment.onDownloadStatusChanged(FileDownloadStatus.pending, baseDownloadTask);
                break;
            }
            case FileDownloadStatus.connected: {
                this.fragment.onDownloadStatusChanged(FileDownloadStatus.connected, baseDownloadTask);
                break;
            }
            case FileDownloadStatus.progress: {
                this.fragment.onDownloadStatusChanged(FileDownloadStatus.progress, baseDownloadTask);
                break;
            }
            case FileDownloadStatus.started: {
                this.fragment.onDownloadStatusChanged(FileDownloadStatus.started, baseDownloadTask);
                break;
            }
        }
    }
}
