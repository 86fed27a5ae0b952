package com.weltetia.app.reader.bookshelf.mybooks;

import com.jd.app.reader.downloader.core.interf.InterfFileDownloadStatusListener;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Forwards download progress to the import fragment, but only for tasks that match a listed item.
 * All other tasks are ignored.
 */
class ImportBookDownloadListener implements InterfFileDownloadStatusListener {
    final ImportBookFragment fragment;

    ImportBookDownloadListener(ImportBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void blockComplete(BaseDownloadTask task) {}

    @Override
    public void update(BaseDownloadTask task) {
        // A task whose id matches no listed item is dropped before its status is read.
        MyBooksEntity.DataBean.ItemsBean itemsBean = this.fragment.findItemByDownloadId(task.getId());
        if (itemsBean == null) {
            return;
        }
        // Only these seven status codes are forwarded, each passed on unchanged. Any other status
        // is ignored.
        switch (task.getStatus()) {
            case -3:
                this.fragment.onDownloadStatusChanged(-3, task, itemsBean);
                return;
            case -2:
                this.fragment.onDownloadStatusChanged(-2, task, itemsBean);
                return;
            case -1:
                this.fragment.onDownloadStatusChanged(-1, task, itemsBean);
                return;
            case 1:
                this.fragment.onDownloadStatusChanged(1, task, itemsBean);
                return;
            case 2:
                this.fragment.onDownloadStatusChanged(2, task, itemsBean);
                return;
            case 3:
                this.fragment.onDownloadStatusChanged(3, task, itemsBean);
                return;
            case 6:
                this.fragment.onDownloadStatusChanged(6, task, itemsBean);
                return;
        }
    }
}
