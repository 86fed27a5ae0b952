/*
 * Stores one failure record for each failed download and escalates when the same download has
 * failed more than once. The event's tag is parsed as three comma-separated fields and saved along
 * with the URL, file path, user pin and current time. The failure list is then queried for the
 * same chapter, book, mode and user. If that list has more than one entry, a
 * HandleDownloadFailedEvent carrying it runs in the background.
 */
package com.jd.app.reader.downloader.core.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.data.database.dao.downloadFailedRecord.JDDownloadFailedRecordModel;
import com.jd.app.reader.downloader.core.data.database.manage.JDDownloadFailedRecordData;
import com.jd.app.reader.downloader.core.entity.RecordDownloadFaildedTransferEntity;
import com.jd.app.reader.downloader.core.event.HandleDownloadFailedEvent;
import com.jd.app.reader.downloader.core.event.RecordDownloadFailedEvent;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.util.DateParser;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.util.Date;
import java.util.List;

@Route(path = "/ebookDownload/recordDownloadFailedEvent")
public class RecordDownloadFailedAction extends BaseDataAction<RecordDownloadFailedEvent> {

    @Override
    public void doAction(RecordDownloadFailedEvent recordDownloadFailedEvent) {
        RecordDownloadFaildedTransferEntity recordDownloadFaildedTransferEntity = recordDownloadFailedEvent.getRecordDownloadFaildedTransferEntity();
        // A missing entity, a null tag or an empty tag is ignored, and no record is written.
        if (recordDownloadFaildedTransferEntity == null || recordDownloadFaildedTransferEntity.getTag() == null
                || StringUtils.isEmpty(recordDownloadFaildedTransferEntity.getTag().toString()))
            return;
        String data = recordDownloadFaildedTransferEntity.getTag().toString();
        if (!data.contains(",")) return;
        String[] str;
        String chapterId = null;
        int downloadBookRecordId = -1;
        int downLoadBookType = -1;
        try {
            // The tag must be type,chapterId,bookId. Example: "1,12,3456" gives mode 1, chapter
            // "12" and book 3456. A tag with any other field count leaves the chapter null and
            // both numbers at -1, and that record is still stored. A non-numeric number field
            // returns here.
            str = data.split(",");
            if (str != null && str.length == 3) {
                downLoadBookType = Integer.parseInt(str[0]);
                downloadBookRecordId = Integer.parseInt(str[2]);
                chapterId = str[1];
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        JDDownloadFailedRecordModel jdDownloadFailedRecordModel = new JDDownloadFailedRecordModel();
        jdDownloadFailedRecordModel.setChapterId(chapterId);
        // The book-id field from the tag is stored as the ebook id.
        jdDownloadFailedRecordModel.setEbookId((long) downloadBookRecordId);

        jdDownloadFailedRecordModel.setFileDownloadMode(downLoadBookType);
        jdDownloadFailedRecordModel.setFileDownloadUrl(recordDownloadFaildedTransferEntity.getUrl());
        jdDownloadFailedRecordModel.setFilePath(recordDownloadFaildedTransferEntity.getFilePath());
        jdDownloadFailedRecordModel.setUserId(UserManager.getInstance().getPin());
        jdDownloadFailedRecordModel.setCreated(DateParser.formatDate(new Date(System.currentTimeMillis())));
        // An insert failure is only printed, and the repeat check below still runs.
        try {
            JDDownloadFailedRecordData.getImpl(app).insertData(jdDownloadFailedRecordModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //检测是否多次下载失败
        List<JDDownloadFailedRecordModel> list = JDDownloadFailedRecordData.getImpl(app)
                .getDownloadFailedList(chapterId, (long) downloadBookRecordId, downLoadBookType, UserManager.getInstance().getPin());
        // The list is read after the insert, so the new record counts toward the limit whenever
        // the insert succeeded.
        if (list != null && list.size() > 1) {
            Router.executeBackground(new HandleDownloadFailedEvent(list));
        }
    }
}
