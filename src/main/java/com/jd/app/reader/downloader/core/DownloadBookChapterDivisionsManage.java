package com.jd.app.reader.downloader.core;

import android.text.TextUtils;

import com.jd.app.reader.downloader.core.data.database.dao.chapterdivisionsbook.JDChapterDivisionsBookStoreModel;
import com.jd.app.reader.downloader.core.data.database.manage.JDChapterDivisionsBookStoreData;
import com.jd.app.reader.downloader.core.entity.EbookDownloadInfoGetResultEntity;
import com.jd.app.reader.downloader.core.interfImpl.DownloadFileParametersImpl;
import com.jd.app.reader.downloader.core.interfImpl.OnDownloadParametersImpl;

import java.io.File;
import java.util.List;

/**
 * Downloads books in chapter packages (mode 1): the base package, then each chapter package up
 * to the chapter asked for (all when none is given). Each package gets its own record.
 */
public class DownloadBookChapterDivisionsManage {

    private static final DownloadBookChapterDivisionsManage INSTANCE = new DownloadBookChapterDivisionsManage();

    public static DownloadBookChapterDivisionsManage getImpl() {
        return INSTANCE;
    }

    public void todoDownload(OnDownloadParametersImpl params, EbookDownloadInfoGetResultEntity.DataBean info, long ebookId, String chapterId) {
        if (params == null || info == null || info.getChapterVersionInfo() == null) {
            return;
        }
        String dir = params.getSaveDir();
        if (TextUtils.isEmpty(dir)) {
            String path = params.getSavePath();
            dir = TextUtils.isEmpty(path) ? null : (path.endsWith("/") ? path : new File(path).getParent());
        }
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        List<EbookDownloadInfoGetResultEntity.DataBean.ChapterVersionInfoBean> files = info.getChapterVersionInfo();
        JDChapterDivisionsBookStoreData data = JDChapterDivisionsBookStoreData.getImpl(FileDownloadInitializeUtil.getImpl().getContext());
        for (EbookDownloadInfoGetResultEntity.DataBean.ChapterVersionInfoBean file : files) {
            if (TextUtils.isEmpty(file.getDownloadUrl())) {
                continue;
            }
            JDChapterDivisionsBookStoreModel model = new JDChapterDivisionsBookStoreModel();
            model.setEbookId(ebookId);
            model.setChapterId(file.getChapterId());
            model.setUserId(params.getUserId());
            model.setFileDownloadUrl(file.getDownloadUrl());
            model.setFileDownloadSavePath(new File(dir, (file.isBasePackage() ? "base" : file.getChapterId()) + ".zip").getAbsolutePath());
            model.setFileDownloadMode(1);
            start(model, data);
            if (!TextUtils.isEmpty(chapterId) && chapterId.equals(file.getChapterId())) {
                break;
            }
        }
    }

    /** Downloads the given packages again (their records keep URL and path). */
    public void todoDownload(List<JDChapterDivisionsBookStoreModel> list) {
        JDChapterDivisionsBookStoreData data = JDChapterDivisionsBookStoreData.getImpl(FileDownloadInitializeUtil.getImpl().getContext());
        for (JDChapterDivisionsBookStoreModel model : list) {
            start(model, data);
        }
    }

    private void start(JDChapterDivisionsBookStoreModel model, JDChapterDivisionsBookStoreData data) {
        DownloadFileParametersImpl p = new DownloadFileParametersImpl(model.getFileDownloadUrl(), model.getFileDownloadSavePath(),
                model.getEbookId(), model.getDownloadId(), 1);
        p.setChapterId(model.getChapterId());
        int taskId = FileDownloadManagerUtils.getImpl().fileDownloadStart(p);
        model.setDownloadId(taskId);
        model.setFileDownloadState(taskId != 0 ? 1 : -1);
        data.insertOrReplace(model);
    }
}
