/*
 * Download status listener registered with the downloader core that relays finished downloads to
 * JdMainActivity through handleDownloadTask; its only state is the activity reference.
 */
package com.weltetia.app.reader.main.ui;

import com.jd.app.reader.downloader.core.interf.InterfFileDownloadStatusListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

class DownloadStatusListener implements InterfFileDownloadStatusListener {

    final JdMainActivity activity;

    DownloadStatusListener(JdMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(BaseDownloadTask baseDownloadTask) {
        // Only completed tasks reach the activity. Other statuses and block completions are
        // ignored.
        if (baseDownloadTask.getStatus() == FileDownloadStatus.completed) {
            activity.handleDownloadTask(baseDownloadTask);
        }
    }

    @Override
    public void blockComplete(BaseDownloadTask baseDownloadTask) {
    }
}
