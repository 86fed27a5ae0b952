package com.jd.app.reader.downloader.core;

import android.app.Application;

import com.jd.app.reader.downloader.core.data.database.dao.file.JDFileStoreModel;
import com.jd.app.reader.downloader.core.data.database.manage.JDFileStoreData;
import com.jd.app.reader.downloader.core.interfImpl.BaseDownloadResponseParameters;
import com.jd.app.reader.downloader.core.interfImpl.DownloadFileParametersImpl;
import com.jd.app.reader.downloader.core.interfImpl.OnDownloadParametersImpl;
import com.jd.app.reader.downloader.core.listener.IHttpResponseListener;
import com.weltetia.app.reader.tools.util.LogUtils;

public class DownloadFileManager {
    public static final String TAG = "DownloadFileManager";
    /**
     * Overwritten on every getImpl call, so it holds the Application passed by the most recent
     * caller.
     */
    private static Application mContext;

    /**
     * Holder idiom: the JVM creates INSTANCE on the first access to HolderClass, and class
     * initialisation guarantees there is only one instance.
     */
    private static final class HolderClass {
        private static final DownloadFileManager INSTANCE = new DownloadFileManager();
    }

    public static DownloadFileManager getImpl(Application context) {
        mContext = context;
        return HolderClass.INSTANCE;
    }

    /**
     * 向DB中添加下载纪录
     */
    private long insertRecordToDataBase(int downloadTaskId, OnDownloadParametersImpl onDownloadParameters) throws Exception {
        JDFileStoreModel jdBookStoreModel = new JDFileStoreModel();
        jdBookStoreModel.setDownloadId(downloadTaskId);
        jdBookStoreModel.setFileDownloadSavePath(onDownloadParameters.getSavePath());
        jdBookStoreModel.setFileDownloadUrl(onDownloadParameters.getDownloadUrl());
        jdBookStoreModel.setUserId("");
        // Takes its context from FileDownloadInitializeUtil, not from mContext.
        long recordId = JDFileStoreData.getImpl(FileDownloadInitializeUtil.getImpl().getContext()).insertData(jdBookStoreModel);
        return recordId;
    }

    private DownloadFileManager() {
    }

    /**
     * 根据当前下载状态暂停或开始下载
     *
     * @param onDownloadParameters 下载参数
     */
    private void todoDownload(OnDownloadParametersImpl onDownloadParameters
            , IHttpResponseListener listener, BaseDownloadResponseParameters baseDownloadResponseParameters) {
        // States 1, 6, 2, 3 and 5 send a pause request built from a fresh
        // DownloadFileParametersImpl. This path writes no record and never notifies the listener.
        if (onDownloadParameters.getBookDownloadState() == 1
                || onDownloadParameters.getBookDownloadState() == 6
                || onDownloadParameters.getBookDownloadState() == 2
                || onDownloadParameters.getBookDownloadState() == 3
                || onDownloadParameters.getBookDownloadState() == 5) {
            FileDownloadManagerUtils.getImpl().fileDownloadPause(new DownloadFileParametersImpl(onDownloadParameters.getDownloadUrl()
                    , onDownloadParameters.getSavePath()
                    , onDownloadParameters.getDownloadEBookId()
                    , onDownloadParameters.getDownloadId()
                    , onDownloadParameters.getDownloadMode()));
        } else if (onDownloadParameters.getBookDownloadState() == -10
                || onDownloadParameters.getBookDownloadState() == -2
                || onDownloadParameters.getBookDownloadState() == -1
                || onDownloadParameters.getBookDownloadState() == -4) {
            // States -10, -2, -1 and -4 start a download. Example: state -2 in mode 185 starts the
            // task, inserts a row keyed by the returned task id, and fills the response so the
            // listener sees the task id, row id, mode, path and URL.
            try {
                int downloadTaskId = FileDownloadManagerUtils.getImpl().fileDownloadStart(new DownloadFileParametersImpl(
                        onDownloadParameters.getDownloadUrl()
                        , onDownloadParameters.getSavePath()
                        , onDownloadParameters.getDownloadEBookId()
                        , onDownloadParameters.getDownloadId()
                        , onDownloadParameters.getDownloadMode()));
                // The row is inserted before the task id is checked, so a start that returns 0
                // still leaves a record.
                long recordId = insertRecordToDataBase(downloadTaskId, onDownloadParameters);
                if (listener != null) {
                    baseDownloadResponseParameters.setDownloadTaskId(downloadTaskId);
                    baseDownloadResponseParameters.setRecordId(recordId);
                    baseDownloadResponseParameters.setFileDownloadMode(onDownloadParameters.getDownloadMode());
                    baseDownloadResponseParameters.setFileDownloadSavePath(onDownloadParameters.getSavePath());
                    baseDownloadResponseParameters.setFileDownloadUrl(onDownloadParameters.getDownloadUrl());
                    // A task id of 0 from fileDownloadStart counts as a failed start.
                    if (downloadTaskId != 0) {
                        listener.requestDownloadSuccessed(baseDownloadResponseParameters);
                    } else {
                        listener.requestDownloadFailed(baseDownloadResponseParameters);
                    }
                }
            } catch (Exception e) {
                // Exceptions from starting or inserting are printed and reported as a failed start.
                e.printStackTrace();
                if (listener != null) {
                    listener.requestDownloadFailed(baseDownloadResponseParameters);
                }
            }
        }
    }

    /**
     * 下载文件的管理
     */
    public void toDownloadFileManager(OnDownloadParametersImpl onDownloadParameters, IHttpResponseListener listener) {
        // A null parameter object is only logged, and the listener is not called.
        if (onDownloadParameters == null) {
            LogUtils.log(TAG, "下载参数为空!");
            return;
        }
        // Preset with task id -1 so that a failure reported before any task exists carries no real
        // id.
        BaseDownloadResponseParameters baseDownloadResponseParameters = new BaseDownloadResponseParameters(
                -1,
                onDownloadParameters.getDownloadUrl(),
                onDownloadParameters.getSavePath(),
                onDownloadParameters.getDownloadMode());
        // Only mode 185 is handled; other modes return without calling the listener.
        if (onDownloadParameters.getDownloadMode() == 185) {
            todoDownload(onDownloadParameters, listener, baseDownloadResponseParameters);
        }
    }

}
