package com.weltetia.app.reader.main.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.FixErrorDownloadStatus;
import com.weltetia.app.reader.router.command.main.FixErrorDownloadEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;

@Route(path = "/main/FixErrorDownloadStatus")
public class FixErrorDownloadStatusAction extends BaseDataAction<FixErrorDownloadEvent> {


    /**
     * Runs the two repair passes in order on the calling thread. No callback is invoked.
     */
    @Override
    public void doAction(FixErrorDownloadEvent event) {
        FixErrorDownloadStatus.todoFixErrorDownloadStatus(app);
        FixErrorDownloadStatus.todoFixFileErrorDownloadStatus(app);
    }
}
