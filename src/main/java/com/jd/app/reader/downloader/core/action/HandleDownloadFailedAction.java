/*
 * Moves a whole book's download to a replacement URL after repeated failures. It takes the first
 * failure record and asks DownloadBookFailedManage for a replacement URL, then looks up the task
 * id for that URL and the record's file path. Next it clears the book's whole-book download
 * history and stores the new task id and URL on the book's row for the current user. Finally it
 * posts a DownloadUrlChangedEvent on the default EventBus.
 */
package com.jd.app.reader.downloader.core.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.FileDownloadManagerUtils;
import com.jd.app.reader.downloader.core.data.database.dao.downloadFailedRecord.JDDownloadFailedRecordModel;
import com.jd.app.reader.downloader.core.data.database.manage.JDTheWholeBookStoreData;
import com.jd.app.reader.downloader.core.domainhijack.DownloadBookFailedManage;
import com.jd.app.reader.downloader.core.event.HandleDownloadFailedEvent;
import com.jd.app.reader.downloader.core.interfImpl.DownloadManager;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.event.DownloadUrlChangedEvent;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/ebookDownload/handleDownloadFailedEvent")
public class HandleDownloadFailedAction extends BaseDataAction<HandleDownloadFailedEvent> {

    @Override
    public void doAction(HandleDownloadFailedEvent handleDownloadFaileEvent) {
        List<JDDownloadFailedRecordModel> list = handleDownloadFaileEvent.getList();
        // Fewer than two records means the failure has not repeated, so nothing changes. This
        // matches RecordDownloadFailedAction, which sends this event only for lists longer than
        // one.
        if (list == null || list.size() < 2) return;
        JDDownloadFailedRecordModel record = list.get(0);
        String properUrl = DownloadBookFailedManage.getImpl().getProperDownloadUrl(record.getFileDownloadUrl());
        int downloadTaskId = DownloadManager.getImpl().getDownloadTaskId(properUrl, record.getFilePath());
        // A task id of 0 or an empty replacement URL stops here, before any history is deleted.
        if (downloadTaskId == 0 || StringUtils.isEmpty(properUrl)) return;
        // Clears the book's history for the current user first; the next step then writes the new
        // task id and URL onto the book's row.
        FileDownloadManagerUtils.getImpl().deleteTheWholeBookDownloadHistory(record.getEbookId(), UserManager.getInstance().getPin(),
                false, true);
        JDTheWholeBookStoreData.getImpl(app)
                .updateDownloadIdAndUrl(downloadTaskId, properUrl, record.getEbookId(), UserManager.getInstance().getPin());
        // Listeners receive the new task id, URL and ebook id only after the database has been
        // updated.
        EventBus.getDefault().post(new DownloadUrlChangedEvent(downloadTaskId, properUrl,  record.getEbookId()));
    }
}
