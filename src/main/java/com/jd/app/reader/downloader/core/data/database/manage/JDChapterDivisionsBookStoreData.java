package com.jd.app.reader.downloader.core.data.database.manage;

import android.content.Context;
import android.text.TextUtils;

import com.jd.app.reader.downloader.core.data.database.dao.chapterdivisionsbook.JDChapterDivisionsBookStoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Download records of chapter packages (books downloaded in parts).
 */
public class JDChapterDivisionsBookStoreData extends BaseStoreData<JDChapterDivisionsBookStoreModel> {

    private static JDChapterDivisionsBookStoreData instance;

    private JDChapterDivisionsBookStoreData(Context context) {
        super(context, "chapter_divisions", listOf(JDChapterDivisionsBookStoreModel.class));
    }

    public static synchronized JDChapterDivisionsBookStoreData getImpl(Context context) {
        if (instance == null) {
            instance = new JDChapterDivisionsBookStoreData(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    @Override
    Long idOf(JDChapterDivisionsBookStoreModel row) {
        return row.getId();
    }

    @Override
    void setId(JDChapterDivisionsBookStoreModel row, Long id) {
        row.setId(id);
    }

    public synchronized List<JDChapterDivisionsBookStoreModel> getByEbookId(long ebookId) {
        List<JDChapterDivisionsBookStoreModel> list = new ArrayList<>();
        for (JDChapterDivisionsBookStoreModel row : rows) {
            if (row.getEbookId() == ebookId) {
                list.add(row);
            }
        }
        return list;
    }

    /** Adds the record, or replaces the one of the same book and chapter. */
    public synchronized long insertOrReplace(JDChapterDivisionsBookStoreModel model) {
        for (JDChapterDivisionsBookStoreModel row : rows) {
            if (row.getEbookId() == model.getEbookId() && same(row.getChapterId(), model.getChapterId())) {
                rows.remove(row);
                model.setId(row.getId());
                rows.add(model);
                save();
                return row.getId();
            }
        }
        return insertData(model);
    }

    public synchronized void updateDownloadState(int downloadId, int state) {
        for (JDChapterDivisionsBookStoreModel row : rows) {
            if (row.getDownloadId() == downloadId) {
                row.setFileDownloadState(state);
            }
        }
        save();
    }

    public synchronized void deleteByEbookId(long ebookId) {
        rows.removeIf(row -> row.getEbookId() == ebookId);
        save();
    }

    /** Records made while signed out (no user) go to the user who signs in. */
    public synchronized void updateDefaultToNewUserId(String userId) {
        for (JDChapterDivisionsBookStoreModel row : rows) {
            if (TextUtils.isEmpty(row.getUserId())) {
                row.setUserId(userId);
            }
        }
        save();
    }
}
