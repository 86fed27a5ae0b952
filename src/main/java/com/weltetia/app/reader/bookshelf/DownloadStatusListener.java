package com.weltetia.app.reader.bookshelf;

import com.jd.app.reader.downloader.core.interf.InterfFileDownloadStatusListener;
import com.liulishuo.filedownloader.BaseDownloadTask;

class DownloadStatusListener implements InterfFileDownloadStatusListener {
    final BookShelfFragment fragment;

    DownloadStatusListener(final BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void blockComplete(final BaseDownloadTask baseDownloadTask) {
    }

    /**
     * Passes FileDownloader statuses to the fragment unchanged: -3 completed, -2 paused, -1 error,
     * 1 pending, 2 connected, 3 progress, 6 started. Any other status is dropped.
     */
    @Override
    public void update(final BaseDownloadTask baseDownloadTask) {
        switch (baseDownloadTask.getStatus()) {
            case -3: {
                this.fragment.onDownloadStatusChanged(-3, baseDownloadTask);
                break;
            }
            case -2: {
                this.fragment.onDownloadStatusChanged(-2, baseDownloadTask);
                break;
            }
            case -1: {
                this.fragment.onDownloadStatusChanged(-1, baseDownloadTask);
                break;
            }
            case 1: {
                this.fragment.onDownloadStatusChanged(1, baseDownloadTask);
                break;
            }
            case 2: {
                this.fragment.onDownloadStatusChanged(2, baseDownloadTask);
                break;
            }
            case 3: {
                this.fragment.onDownloadStatusChanged(3, baseDownloadTask);
                break;
            }
            case 6: {
                this.fragment.onDownloadStatusChanged(6, baseDownloadTask);
                break;
            }
        }
    }
}
