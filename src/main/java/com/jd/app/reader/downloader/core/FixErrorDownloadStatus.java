/*
 * Reconciles the download states stored in the whole-book and file tables with the state
 * DownloadDBManager reports for each task. The whole-book pass runs only for a logged-in user and
 * copies each task's state into the rows the table returns for that user. The file pass also
 * pauses tasks in state 3, 1, 6 or 2 through DownloadFileManager and stores -2 for them instead.
 * The two passes share no state and can be called in either order.
 */
package com.jd.app.reader.downloader.core;

import android.app.Application;
import android.text.TextUtils;

import com.jd.app.reader.downloader.core.data.database.dao.file.JDFileStoreModel;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.data.database.manage.JDFileStoreData;
import com.jd.app.reader.downloader.core.data.database.manage.JDTheWholeBookStoreData;
import com.jd.app.reader.downloader.core.interf.IOnDownloadResponseParameters;
import com.jd.app.reader.downloader.core.interfImpl.OnDownloadParametersImpl;
import com.jd.app.reader.downloader.core.listener.IHttpResponseListener;
import com.weltetia.app.reader.data.user.UserManager;

import java.util.List;

public class FixErrorDownloadStatus {

    /**
     * 用下载任务的实际状态修正整本书记录中的下载状态
     */
    public static void todoFixErrorDownloadStatus(Application context) {
        // Without a user pin the user's rows cannot be queried, so nothing is changed.
        if (TextUtils.isEmpty(UserManager.getInstance().getPin())) return;
        List<JDTheWholeBookStoreModel> list = JDTheWholeBookStoreData.getImpl(context).getAllJDTheWholeBookStoreModelForErrorDownloadStatus(UserManager.getInstance().getPin());
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int y = 0; y < size; y++) {
                JDTheWholeBookStoreModel jdTheWholeBookStoreModel = list.get(y);
                // The live state is looked up by download id and save path and written back
                // exactly as returned, with no mapping.
                int downloadState = DownloadDBManager.getImpl().getDownloadTaskStatus(jdTheWholeBookStoreModel.getDownloadId(), jdTheWholeBookStoreModel.getFileDownloadSavePath());
                JDTheWholeBookStoreData.getImpl(context).updateDownloadState(jdTheWholeBookStoreModel.getDownloadId(), downloadState);
            }
        }
    }

    /**
     * 修正文件记录中的下载状态，进行中的任务先暂停并记为-2
     */
    public static void todoFixFileErrorDownloadStatus(Application context) {
        // Every file row is checked, with no user filter.
        List<JDFileStoreModel> list = JDFileStoreData.getImpl(context).getJDFileStoreModels();
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int y = 0; y < size; y++) {
                JDFileStoreModel jdFileStoreModel = list.get(y);
                int downloadState = DownloadDBManager.getImpl().getDownloadTaskStatus(jdFileStoreModel.getDownloadId(), jdFileStoreModel.getFileDownloadSavePath());
                if (3 == downloadState
                        || 1 == downloadState
                        || 6 == downloadState
                        || 2 == downloadState) {
                    OnDownloadParametersImpl onDownloadParameters = new OnDownloadParametersImpl(jdFileStoreModel.getDownloadId().intValue(),
                            downloadState,
                            jdFileStoreModel.getFileDownloadUrl(),
                            jdFileStoreModel.getFileDownloadSavePath(),
                            185);
                    // The listener is empty because the pause branch never calls it.
                    DownloadFileManager.getImpl(context).toDownloadFileManager(onDownloadParameters, new IHttpResponseListener() {
                        @Override
                        public void requestDownloadSuccessed(IOnDownloadResponseParameters onDownloadResponseParameters) {

                        }

                        @Override
                        public void requestDownloadFailed(IOnDownloadResponseParameters onDownloadResponseParameters) {

                        }
                    });
                    // Every paused task is stored as -2, which is one of the states
                    // DownloadFileManager starts from. A later call that passes this row's state
                    // would therefore start the download again.
                    downloadState = -2;
                }
                // Rows in any other state receive the task's reported state unchanged.
                JDFileStoreData.getImpl(context).updateDownloadState(jdFileStoreModel.getDownloadId(), downloadState);
            }
        }
    }
}
