/*
 * Forwards FileDownloader status updates to ImportBookFragment. update finds the list item whose
 * download id matches the task. It calls onDownloadStatusChanged only for the seven statuses in
 * the switch; any other status, and any task without a matching item, is dropped. blockComplete
 * does nothing.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import com.jd.app.reader.downloader.core.interf.InterfFileDownloadStatusListener;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

class ImportBookDownloadListener implements InterfFileDownloadStatusListener {
    final ImportBookFragment fragment;

    ImportBookDownloadListener(ImportBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void blockComplete(BaseDownloadTask task) {}

    @Override
    public void update(BaseDownloadTask task) {
        // An id with no matching item ends handling here.
        MyBooksEntity.DataBean.ItemsBean itemsBean = this.fragment.findItemByDownloadId(task.getId());
        if (itemsBean == null) {
            return;
        }
        // Each case passes on the same constant it matched, so the switch only filters which
        // statuses reach the fragment.
        switch (task.getStatus()) {
            case FileDownloadStatus.completed:
                this.fragment.onDownloadStatusChanged(FileDownloadStatus.completed, task, itemsBean);
                return;
            case FileDownloadStatus.paused:
                this.fragment.onDownloadStatusChanged(FileDownloadStatus.paused, task, itemsBean);
                return;
            case FileDownloadStatus.error:
                this.fragment.onDownloadStatusChanged(FileDownloadStatus.error, task, itemsBean);
                return;
            case FileDownloadStatus.pending:
                this.fragment.onDownloadStatusChanged(FileDownloadStatus.pending, task, itemsBean);
                return;
            case FileDownloadStatus.connected:
                this.fragment.onDownloadStatusChanged(FileDownloadStatus.connected, task, itemsBean);
                return;
            case FileDownloadStatus.progress:
                this.fragment.onDownloadStatusChanged(FileDownloadStatus.progress, task, itemsBean);
                return;
            case FileDownloadStatus.started:
                this.fragment.onDownloadStatusChanged(FileDownloadStatus.started, task, itemsBean);
                return;
        }
    }
}
