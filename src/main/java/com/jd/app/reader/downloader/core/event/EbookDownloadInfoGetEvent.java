package com.jd.app.reader.downloader.core.event;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.downloader.core.entity.EbookDownloadInfoGetResultEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Gets the download info of a book (mode 420: a team magazine).
 */
public class EbookDownloadInfoGetEvent extends RouterEvent {

    private long ebookId;
    private String hardwareUuid;
    private int hasCert;
    private int downloadMode;

    public EbookDownloadInfoGetEvent() {
    }

    public long getEbookId() {
        return ebookId;
    }

    public String getHardwareUuid() {
        return hardwareUuid;
    }

    public int getHasCert() {
        return hasCert;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public void setEbookId(long ebookId) {
        this.ebookId = ebookId;
    }

    public void setHardwareUuid(String hardwareUuid) {
        this.hardwareUuid = hardwareUuid;
    }

    public void setHasCert(int hasCert) {
        this.hasCert = hasCert;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }
    @Override
    public String getTag() {
        return "/ebookDownload/getEbookDownloadInfo";
    }

    public static abstract class CallBack extends RouterCallBack<EbookDownloadInfoGetResultEntity.DataBean> {
        public CallBack(LifecycleOwner owner) {
            super(owner);
        }

        public CallBack(Application app) {
            super(app);
        }
    }
}
