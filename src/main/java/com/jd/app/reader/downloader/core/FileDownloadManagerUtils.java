package com.jd.app.reader.downloader.core;

import android.text.TextUtils;

import com.jd.app.reader.downloader.core.data.database.dao.chapterdivisionsbook.JDChapterDivisionsBookStoreModel;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.data.database.manage.JDChapterDivisionsBookStoreData;
import com.jd.app.reader.downloader.core.data.database.manage.JDDownloadFailedRecordData;
import com.jd.app.reader.downloader.core.data.database.manage.JDTheWholeBookStoreData;
import com.jd.app.reader.downloader.core.interfImpl.DownloadFileParametersImpl;
import com.jd.app.reader.downloader.core.interfImpl.DownloadManager;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Starts, pauses and clears download tasks, and removes download records with their files.
 */
public class FileDownloadManagerUtils {

    private static final FileDownloadManagerUtils INSTANCE = new FileDownloadManagerUtils();

    private FileDownloadManagerUtils() {
    }

    public static FileDownloadManagerUtils getImpl() {
        return INSTANCE;
    }

    /** Starts (or resumes) the task and returns its id; 0 when the URL or path is missing. */
    public int fileDownloadStart(DownloadFileParametersImpl params) {
        if (params == null || TextUtils.isEmpty(params.getUrl()) || TextUtils.isEmpty(params.getSavePath())) {
            return 0;
        }
        File parent = new File(params.getSavePath()).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        return FileDownloader.getImpl().create(params.getUrl())
                .setPath(params.getSavePath())
                .setTag(params.getTag())
                .setAutoRetryTimes(1)
                .setListener(FileDownloadInitializeUtil.getImpl().getDispatcher())
                .start();
    }

    public void fileDownloadPause(DownloadFileParametersImpl params) {
        if (params == null) {
            return;
        }
        int id = params.getDownloadId() > 0 ? params.getDownloadId()
                : DownloadManager.getImpl().getDownloadTaskId(params.getUrl(), params.getSavePath());
        if (id != 0) {
            FileDownloader.getImpl().pause(id);
        }
    }

    public void fileDownloadPauseAll() {
        FileDownloader.getImpl().pauseAll();
    }

    /**
     * Clears the whole-book download of a book: the task and its file when deleteFile, the record
     * when deleteRecord.
     */
    public void deleteTheWholeBookDownloadHistory(long ebookId, String userId, boolean deleteRecord, boolean deleteFile) {
        android.app.Application app = FileDownloadInitializeUtil.getImpl().getContext();
        if (app == null) {
            return;
        }
        JDTheWholeBookStoreData data = JDTheWholeBookStoreData.getImpl(app);
        JDTheWholeBookStoreModel model = data.getJDTheWholeBookStoreModel(ebookId, userId);
        if (model == null) {
            return;
        }
        if (deleteFile) {
            clearTask(model.getDownloadId(), model.getFileDownloadSavePath());
        }
        if (deleteRecord) {
            data.deleteJDTheWholeBookStoreModel(model);
            JDDownloadFailedRecordData.getImpl(app).deleteByEbookId(ebookId);
        }
    }

    /** Clears the chapter package downloads of a book (tasks and files, records). */
    public void deleteChapterDivisionsDownloadHistory(long ebookId, boolean deleteRecord, boolean deleteFile) {
        android.app.Application app = FileDownloadInitializeUtil.getImpl().getContext();
        if (app == null) {
            return;
        }
        JDChapterDivisionsBookStoreData data = JDChapterDivisionsBookStoreData.getImpl(app);
        if (deleteFile) {
            for (JDChapterDivisionsBookStoreModel model : data.getByEbookId(ebookId)) {
                clearTask(model.getDownloadId(), model.getFileDownloadSavePath());
            }
        }
        if (deleteRecord) {
            data.deleteByEbookId(ebookId);
        }
    }

    private void clearTask(int downloadId, String path) {
        if (downloadId != 0) {
            FileDownloader.getImpl().pause(downloadId);
            FileDownloader.getImpl().clear(downloadId, path);
        }
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
