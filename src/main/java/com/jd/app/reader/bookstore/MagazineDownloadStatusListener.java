package com.jd.app.reader.bookstore;

import com.jd.app.reader.bookstore.entity.InnerMagazineResultEntity;
import com.jd.app.reader.downloader.core.interf.InterfFileDownloadStatusListener;
import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Forwards download task status changes to the activity for the list item whose id matches the
 * task.
 */
class MagazineDownloadStatusListener implements InterfFileDownloadStatusListener {

    final InnerMagazineListActivity activity;

    MagazineDownloadStatusListener(InnerMagazineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(BaseDownloadTask task) {
        InnerMagazineResultEntity.DataBean.ItemBean bean = activity.findItemById(task.getId());
        // Tasks with no matching item in the list are ignored.
        if (bean == null) return;
        if (bean.getDownloadModel() != null) {
            bean.getDownloadModel().getProgress();
        }

        // the task status is passed on unchanged for the handled states
        switch (task.getStatus()) {
            case -3:
                activity.onDownloadStatusChanged(-3, task, bean);
                break;
            case -2:
                activity.onDownloadStatusChanged(-2, task, bean);
                break;
            case -1:
                activity.onDownloadStatusChanged(-1, task, bean);
                break;
            case 1:
                activity.onDownloadStatusChanged(1, task, bean);
                break;
            case 2:
                activity.onDownloadStatusChanged(2, task, bean);
                break;
            case 3:
                activity.onDownloadStatusChanged(3, task, bean);
                break;
            case 6:
                activity.onDownloadStatusChanged(6, task, bean);
                break;
            // Any other status, including 0 and unknown codes, is dropped without notifying the
            // activity.
            default:
                break;
        }
    }

    @Override
    public void blockComplete(BaseDownloadTask task) {
    }
}
