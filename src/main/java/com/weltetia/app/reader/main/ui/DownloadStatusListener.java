package com.weltetia.app.reader.main.ui;

import com.jd.app.reader.downloader.core.interf.InterfFileDownloadStatusListener;
import com.liulishuo.filedownloader.BaseDownloadTask;

class DownloadStatusListener implements InterfFileDownloadStatusListener {

    final JdMainActivity activity;

    DownloadStatusListener(JdMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(BaseDownloadTask baseDownloadTask) {
        // Only tasks with status -3 reach the activity. Other statuses and block completions are
        // ignored.
        if (baseDownloadTask.getStatus() == -3) {
            activity.handleDownloadTask(baseDownloadTask);
        }
    }

    @Override
    public void blockComplete(BaseDownloadTask baseDownloadTask) {
    }
}
