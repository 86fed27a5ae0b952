package com.jd.app.reader.downloader.core.event;

import com.jd.app.reader.downloader.core.data.database.dao.downloadFailedRecord.JDDownloadFailedRecordModel;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

/**
 * A file failed twice: switch it to another URL.
 */
public class HandleDownloadFailedEvent extends RouterEvent {

    private List<JDDownloadFailedRecordModel> list;

    public HandleDownloadFailedEvent(List<JDDownloadFailedRecordModel> list) {
        this.list = list;
    }

    public List<JDDownloadFailedRecordModel> getList() {
        return list;
    }

    @Override
    public String getTag() {
        return "/ebookDownload/handleDownloadFailedEvent";
    }
}
