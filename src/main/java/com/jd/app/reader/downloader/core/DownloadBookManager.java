package com.jd.app.reader.downloader.core;

import android.app.Application;
import android.text.TextUtils;

import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.data.database.manage.JDTheWholeBookStoreData;
import com.jd.app.reader.downloader.core.entity.EbookDownloadInfoGetResultEntity;
import com.jd.app.reader.downloader.core.event.EbookDownloadInfoGetEvent;
import com.jd.app.reader.downloader.core.interfImpl.BaseDownloadResponseParameters;
import com.jd.app.reader.downloader.core.interfImpl.DownloadFileParametersImpl;
import com.jd.app.reader.downloader.core.interfImpl.OnDownloadParametersImpl;
import com.jd.app.reader.downloader.core.listener.IHttpResponseListener;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.weltetia.app.reader.data.DrmTools;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.base.BaseApplication;

import java.util.List;

/**
 * Starts or pauses the download of a book. A running task is paused; otherwise the download
 * info is fetched (/ebookDownload/getEbookDownloadInfo) unless the URL is already known (cloud
 * imports 830, team files 410, resumed tasks), and the whole book or its chapter packages are
 * downloaded. Result code 101 (not bought) goes to the listener's failure.
 */
public class DownloadBookManager {

    private static final DownloadBookManager INSTANCE = new DownloadBookManager();

    private DownloadBookManager() {
    }

    public static DownloadBookManager getImpl() {
        return INSTANCE;
    }

    private static boolean isRunning(int state) {
        return state == FileDownloadStatus.pending || state == FileDownloadStatus.connected || state == FileDownloadStatus.progress || state == FileDownloadStatus.retry || state == FileDownloadStatus.started;
    }

    public void downloadBusinessManager(final OnDownloadParametersImpl params, final IHttpResponseListener listener) {
        if (params == null) {
            return;
        }
        if (params.getDownloadMode() == 185) {
            DownloadFileManager.getImpl(app()).toDownloadFileManager(params, listener);
            return;
        }
        if (isRunning(params.getBookDownloadState())) {
            FileDownloadManagerUtils.getImpl().fileDownloadPause(new DownloadFileParametersImpl(params.getDownloadUrl(),
                    params.getSavePath(), params.getDownloadEBookId(), params.getDownloadId(), params.getDownloadMode()));
            return;
        }
        boolean urlKnown = !TextUtils.isEmpty(params.getDownloadUrl())
                && (params.getDownloadMode() == 830 || params.getDownloadMode() == 410 || params.getDownloadId() > 0);
        if (urlKnown) {
            startWholeBook(params, null, listener);
            return;
        }
        EbookDownloadInfoGetEvent event = new EbookDownloadInfoGetEvent();
        event.setEbookId(params.getDownloadEBookId());
        event.setHardwareUuid(DrmTools.getDrmKey());
        event.setHasCert(0);
        event.setDownloadMode(params.getDownloadMode());
        event.setCallBack(new EbookDownloadInfoGetEvent.CallBack(app()) {
            @Override
            public void onSuccess(EbookDownloadInfoGetResultEntity.DataBean dataBean) {
                if (dataBean == null) {
                    fail(params, listener, -1, "下载失败");
                    return;
                }
                List<EbookDownloadInfoGetResultEntity.DataBean.ChapterVersionInfoBean> files = dataBean.getChapterVersionInfo();
                if (dataBean.getDownloadMode() == 1 && files != null && files.size() > 0) {
                    params.setEbookDownloadMode(1);
                    DownloadBookChapterDivisionsManage.getImpl().todoDownload(params, dataBean, params.getDownloadEBookId(), params.getChapterId());
                    BaseDownloadResponseParameters res = response(params, dataBean, 0);
                    if (listener != null) {
                        listener.requestDownloadSuccessed(res);
                    }
                    return;
                }
                if (files == null || files.isEmpty() || TextUtils.isEmpty(files.get(0).getDownloadUrl())) {
                    fail(params, listener, -1, "下载失败");
                    return;
                }
                if (params.getDownloadMode() != 410 && params.getDownloadMode() != 420) {
                    params.setEbookDownloadMode(0);
                }
                params.setEbookDownloadUrl(files.get(0).getDownloadUrl());
                params.setKey(dataBean.getKey());
                params.setRandom(dataBean.getRandom());
                startWholeBook(params, dataBean, listener);
            }

            @Override
            public void onFail(int code, String msg) {
                fail(params, listener, code, msg);
            }
        });
        Router.executeBackground(event);
    }

    private static Application app() {
        Application app = FileDownloadInitializeUtil.getImpl().getContext();
        return app != null ? app : BaseApplication.getJDApplication();
    }

    private void fail(OnDownloadParametersImpl params, IHttpResponseListener listener, int code, String msg) {
        if (listener == null) {
            return;
        }
        BaseDownloadResponseParameters res = response(params, null, 0);
        res.setResult(code, msg);
        listener.requestDownloadFailed(res);
    }

    private BaseDownloadResponseParameters response(OnDownloadParametersImpl params, EbookDownloadInfoGetResultEntity.DataBean info, int taskId) {
        BaseDownloadResponseParameters res = new BaseDownloadResponseParameters(taskId, params.getDownloadUrl(),
                params.getSavePath(), params.getDownloadMode());
        res.setBookId(params.getDownloadEBookId());
        res.setKey(params.getKey());
        res.setRandom(params.getRandom());
        if (info != null) {
            res.setEbookType(info.getDownloadType());
            res.setServerTimestamp(info.getTimestamp());
        }
        return res;
    }

    /** The file the book is saved to; a directory path gets "<book id>.<format>". */
    private static String filePath(OnDownloadParametersImpl params) {
        String path = params.getSavePath();
        if (TextUtils.isEmpty(path)) {
            path = params.getSaveDir();
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.endsWith("/")) {
            String format = TextUtils.isEmpty(params.getDownloadFromatName()) ? "epub" : params.getDownloadFromatName();
            path = path + params.getDownloadEBookId() + "." + format;
        }
        return path;
    }

    private void startWholeBook(OnDownloadParametersImpl params, EbookDownloadInfoGetResultEntity.DataBean info, IHttpResponseListener listener) {
        String path = filePath(params);
        params.setEbookSavePath(path);
        int taskId = FileDownloadManagerUtils.getImpl().fileDownloadStart(new DownloadFileParametersImpl(params.getDownloadUrl(),
                path, params.getDownloadEBookId(), params.getDownloadId(), params.getDownloadMode()));
        params.setDownloadTaskId(taskId);
        if (taskId != 0) {
            JDTheWholeBookStoreData data = JDTheWholeBookStoreData.getImpl(app());
            JDTheWholeBookStoreModel model = data.getJDTheWholeBookStoreModel(params.getDownloadEBookId(), params.getUserId());
            if (model == null) {
                model = new JDTheWholeBookStoreModel();
                model.setEbookId(params.getDownloadEBookId());
                model.setUserId(params.getUserId());
                model.setCreated(System.currentTimeMillis());
            }
            model.setDownloadId(taskId);
            model.setFileDownloadUrl(params.getDownloadUrl());
            model.setFileDownloadSavePath(path);
            model.setFileDownloadMode(params.getDownloadMode());
            model.setFileDownloadState(1);
            if (info != null) {
                model.setPrepareFileSize(info.getFileSize());
            }
            data.insertOrReplace(model);
        }
        if (listener == null) {
            return;
        }
        BaseDownloadResponseParameters res = response(params, info, taskId);
        if (taskId != 0) {
            listener.requestDownloadSuccessed(res);
        } else {
            res.setResult(-1, "下载失败");
            listener.requestDownloadFailed(res);
        }
    }
}
