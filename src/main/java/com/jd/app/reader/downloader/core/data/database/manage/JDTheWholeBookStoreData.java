package com.jd.app.reader.downloader.core.data.database.manage;

import android.content.Context;

import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The whole-book download records, one per book and user.
 */
public class JDTheWholeBookStoreData extends BaseStoreData<JDTheWholeBookStoreModel> {

    private static JDTheWholeBookStoreData instance;

    private JDTheWholeBookStoreData(Context context) {
        super(context, "the_whole_book", listOf(JDTheWholeBookStoreModel.class));
    }

    public static synchronized JDTheWholeBookStoreData getImpl(Context context) {
        if (instance == null) {
            instance = new JDTheWholeBookStoreData(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    @Override
    Long idOf(JDTheWholeBookStoreModel row) {
        return row.getId();
    }

    @Override
    void setId(JDTheWholeBookStoreModel row, Long id) {
        row.setId(id);
    }

    public synchronized JDTheWholeBookStoreModel getJDTheWholeBookStoreModel(long ebookId, String userId) {
        for (JDTheWholeBookStoreModel row : rows) {
            if (row.getEbookId() == ebookId && same(row.getUserId(), userId)) {
                return row;
            }
        }
        return null;
    }

    public JDTheWholeBookStoreModel getJDTheWholeBookStoreModelSingle(long ebookId, String userId) {
        return getJDTheWholeBookStoreModel(ebookId, userId);
    }

    public synchronized JDTheWholeBookStoreModel getJDTheWholeBookStoreModelByDownloadTaskId(long downloadId) {
        for (JDTheWholeBookStoreModel row : rows) {
            if (row.getDownloadId() == downloadId) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<JDTheWholeBookStoreModel> getAllJDTheWholeBookStoreModel(String userId) {
        List<JDTheWholeBookStoreModel> list = new ArrayList<>();
        for (JDTheWholeBookStoreModel row : rows) {
            if (same(row.getUserId(), userId)) {
                list.add(row);
            }
        }
        return list;
    }

    /** Records of the user whose file is not complete (state other than completed). */
    public synchronized List<JDTheWholeBookStoreModel> getAllJDTheWholeBookStoreModelForUnDownloaded(String userId) {
        List<JDTheWholeBookStoreModel> list = new ArrayList<>();
        for (JDTheWholeBookStoreModel row : getAllJDTheWholeBookStoreModel(userId)) {
            if (row.getFileDownloadState() != FileDownloadStatus.completed) {
                list.add(row);
            }
        }
        return list;
    }

    /** Records left in a running state (pending, connected, progress, started, retry) by a stopped app. */
    public synchronized List<JDTheWholeBookStoreModel> getAllJDTheWholeBookStoreModelForErrorDownloadStatus(String userId) {
        List<JDTheWholeBookStoreModel> list = new ArrayList<>();
        for (JDTheWholeBookStoreModel row : getAllJDTheWholeBookStoreModel(userId)) {
            int state = row.getFileDownloadState();
            if (state == FileDownloadStatus.pending || state == FileDownloadStatus.connected || state == FileDownloadStatus.progress || state == FileDownloadStatus.retry || state == FileDownloadStatus.started || state == FileDownloadStatus.toLaunchPool || state == FileDownloadStatus.toFileDownloadService) {
                list.add(row);
            }
        }
        return list;
    }

    /** Adds the record, or replaces the one of the same book and user. */
    public synchronized long insertOrReplace(JDTheWholeBookStoreModel model) {
        JDTheWholeBookStoreModel old = getJDTheWholeBookStoreModel(model.getEbookId(), model.getUserId());
        if (old != null) {
            rows.remove(old);
            model.setId(old.getId());
            rows.add(model);
            save();
            return old.getId();
        }
        return insertData(model);
    }

    public synchronized void updateDownloadState(long downloadId, int state) {
        boolean changed = false;
        for (JDTheWholeBookStoreModel row : rows) {
            if (row.getDownloadId() == downloadId && row.getFileDownloadState() != state) {
                row.setFileDownloadState(state);
                changed = true;
            }
        }
        if (changed) {
            save();
        }
    }

    public synchronized void updateProgress(long downloadId, int state, long soFar, long total) {
        for (JDTheWholeBookStoreModel row : rows) {
            if (row.getDownloadId() == downloadId) {
                row.setFileDownloadState(state);
                row.setProgress(soFar);
                if (total > 0) {
                    row.setFileSize(total);
                }
            }
        }
        save();
    }

    /** Points the record of the book (the user's) at a new task id and URL. */
    public synchronized void updateDownloadIdAndUrl(int downloadId, String url, long ebookId, String userId) {
        for (JDTheWholeBookStoreModel row : rows) {
            if (row.getEbookId() == ebookId && same(row.getUserId(), userId)) {
                row.setDownloadId(downloadId);
                row.setFileDownloadUrl(url);
            }
        }
        save();
    }

    public synchronized void deleteJDTheWholeBookStoreModel(JDTheWholeBookStoreModel model) {
        if (model == null) {
            return;
        }
        Iterator<JDTheWholeBookStoreModel> it = rows.iterator();
        while (it.hasNext()) {
            JDTheWholeBookStoreModel row = it.next();
            if (row == model || (model.getId() != null && model.getId().equals(row.getId()))) {
                it.remove();
            }
        }
        save();
    }
}
