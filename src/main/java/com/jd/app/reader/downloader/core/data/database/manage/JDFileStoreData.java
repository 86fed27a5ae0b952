package com.jd.app.reader.downloader.core.data.database.manage;

import android.content.Context;

import com.jd.app.reader.downloader.core.data.database.dao.file.JDFileStoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain file download records (mode 185).
 */
public class JDFileStoreData extends BaseStoreData<JDFileStoreModel> {

    private static JDFileStoreData instance;

    private JDFileStoreData(Context context) {
        super(context, "file_store", listOf(JDFileStoreModel.class));
    }

    public static synchronized JDFileStoreData getImpl(Context context) {
        if (instance == null) {
            instance = new JDFileStoreData(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    @Override
    Long idOf(JDFileStoreModel row) {
        return row.getId();
    }

    @Override
    void setId(JDFileStoreModel row, Long id) {
        row.setId(id);
    }

    public synchronized List<JDFileStoreModel> getJDFileStoreModels() {
        return new ArrayList<>(rows);
    }

    public synchronized void updateDownloadState(Long downloadId, int state) {
        for (JDFileStoreModel row : rows) {
            if (downloadId != null && downloadId.equals(row.getDownloadId())) {
                row.setFileDownloadState(state);
            }
        }
        save();
    }
}
