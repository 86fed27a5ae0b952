package com.jd.app.reader.downloader.core.event;

import com.jd.app.reader.downloader.core.entity.RecordDownloadFaildedTransferEntity;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Records one failed download task.
 */
public class RecordDownloadFailedEvent extends RouterEvent {

    private RecordDownloadFaildedTransferEntity recordDownloadFaildedTransferEntity;

    public RecordDownloadFailedEvent(RecordDownloadFaildedTransferEntity recordDownloadFaildedTransferEntity) {
        this.recordDownloadFaildedTransferEntity = recordDownloadFaildedTransferEntity;
    }

    public RecordDownloadFaildedTransferEntity getRecordDownloadFaildedTransferEntity() {
        return recordDownloadFaildedTransferEntity;
    }

    @Override
    public String getTag() {
        return "/ebookDownload/recordDownloadFailedEvent";
    }
}
