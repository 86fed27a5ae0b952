/*
 * Routes download task updates to the magazine list activity. Each update is matched to a list
 * item by the task id, and the update is dropped when no item matches. For the seven handled
 * states, the status, the task and the item are passed to the activity's single status handler,
 * which decides how the item and the view change.
 */
package com.jd.app.reader.bookstore;

import com.jd.app.reader.bookstore.entity.InnerMagazineResultEntity;
import com.jd.app.reader.downloader.core.interf.InterfFileDownloadStatusListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

class MagazineDownloadStatusListener implements InterfFileDownloadStatusListener {

    final InnerMagazineListActivity activity;

    MagazineDownloadStatusListener(InnerMagazineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(BaseDownloadTask task) {
        // The lookup uses the downloader's task id, so a task's progress reaches the list only if
        // the activity can find an item under that id.
        InnerMagazineResultEntity.DataBean.ItemBean bean = activity.findItemById(task.getId());
        if (bean == null) return;
        if (bean.getDownloadModel() != null) {
            bean.getDownloadModel().getProgress();
        }

        // the task status is passed on unchanged for the handled states
        switch (task.getStatus()) {
            case FileDownloadStatus.completed:
                activity.onDownloadStatusChanged(FileDownloadStatus.completed, task, bean);
                break;
            case FileDownloadStatus.paused:
                activity.onDownloadStatusChanged(FileDownloadStatus.paused, task, bean);
                break;
            case FileDownloadStatus.error:
                activity.onDownloadStatusChanged(FileDownloadStatus.error, task, bean);
                break;
            case FileDownloadStatus.pending:
                activity.onDownloadStatusChanged(FileDownloadStatus.pending, task, bean);
                break;
            case FileDownloadStatus.connected:
                activity.onDownloadStatusChanged(FileDownloadStatus.connected, task, bean);
                break;
            case FileDownloadStatus.progress:
                activity.onDownloadStatusChanged(FileDownloadStatus.progress, task, bean);
                break;
            case FileDownloadStatus.started:
                activity.onDownloadStatusChanged(FileDownloadStatus.started, task, bean);
                break;
            // Any other status, such as a warning or an unknown value, is ignored here.
            default:
                break;
        }
    }

    /**
     * Block completion is not forwarded; from this listener, the activity learns of a finished
     * task only through the completed case in update.
     */
    @Override
    public void blockComplete(BaseDownloadTask task) {
    }
}
