/*
 * Receives status updates from the FileDownloader-based downloader and routes each one to the book
 * it belongs to. The task id is matched against the fragment's list, and updates for tasks with no
 * matching item are dropped.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import com.jd.app.reader.downloader.core.interf.InterfFileDownloadStatusListener;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

class DownloadStatusListener implements InterfFileDownloadStatusListener {
    final MyTeamBooksFragment fragment;

    DownloadStatusListener(MyTeamBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void update(BaseDownloadTask task) {
        MyBooksEntity.DataBean.ItemsBean item = fragment.findBookByDownloadId(task.getId());
        if (item == null) {
            return;
        }

        // Only the listed states reach handleDownloadTask; any other status value falls through
        // and is ignored.
        switch (task.getStatus()) {
            case FileDownloadStatus.error:
            case FileDownloadStatus.paused:
            case FileDownloadStatus.pending:
            case FileDownloadStatus.completed:
            case FileDownloadStatus.started:
            case FileDownloadStatus.connected:
            case FileDownloadStatus.progress:
                fragment.handleDownloadTask(task, item);
                break;
        }
    }


    /**
     * Block completion needs no handling here, because finished downloads arrive through update
     * with the completed status.
     */
    @Override
    public void blockComplete(BaseDownloadTask task) {

    }
}
