package com.jd.app.reader.downloader.core.data.database.manage;

import android.content.Context;

import com.jd.app.reader.downloader.core.data.database.dao.downloadFailedRecord.JDDownloadFailedRecordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Failed download attempts, per file (chapter, book, mode and user).
 */
public class JDDownloadFailedRecordData extends BaseStoreData<JDDownloadFailedRecordModel> {

    private static JDDownloadFailedRecordData instance;

    private JDDownloadFailedRecordData(Context context) {
        super(context, "download_failed", listOf(JDDownloadFailedRecordModel.class));
    }

    public static synchronized JDDownloadFailedRecordData getImpl(Context context) {
        if (instance == null) {
            instance = new JDDownloadFailedRecordData(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    @Override
    Long idOf(JDDownloadFailedRecordModel row) {
        return row.getId();
    }

    @Override
    void setId(JDDownloadFailedRecordModel row, Long id) {
        row.setId(id);
    }

    /** The attempts of one file, newest first. */
    public synchronized List<JDDownloadFailedRecordModel> getDownloadFailedList(String chapterId, long ebookId, int mode, String userId) {
        List<JDDownloadFailedRecordModel> list = new ArrayList<>();
        for (JDDownloadFailedRecordModel row : rows) {
            if (row.getEbookId() == ebookId && row.getFileDownloadMode() == mode && same(row.getChapterId(), chapterId)
                    && same(row.getUserId(), userId)) {
                list.add(0, row);
            }
        }
        return list;
    }

    public synchronized void deleteByEbookId(long ebookId) {
        rows.removeIf(row -> row.getEbookId() == ebookId);
        save();
    }
}
