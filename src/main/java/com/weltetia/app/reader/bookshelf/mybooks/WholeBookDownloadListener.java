/*
 * Reacts to the result of a whole-book download request. A failure only shows a toast. A success
 * records the download details through a background router event, puts the stored model for this
 * task on the shared bean, sets the bean's file path unless the download is an update, and posts a
 * RefreshEvent. All of the success work is skipped when the given model already has a nonzero
 * download id.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.data.database.manage.JDTheWholeBookStoreData;
import com.jd.app.reader.downloader.core.interf.IOnDownloadResponseParameters;
import com.jd.app.reader.downloader.core.listener.IHttpResponseListener;
import com.weltetia.app.reader.data.DrmTools;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.command.UpdateBookDownloadInfoEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.RefreshEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class WholeBookDownloadListener implements IHttpResponseListener {
    final BookDownloadCallback downloader;
    final JDTheWholeBookStoreModel bookModel;

    WholeBookDownloadListener(BookDownloadCallback bookDownloadCallback, JDTheWholeBookStoreModel jDTheWholeBookStoreModel) {
        this.downloader = bookDownloadCallback;
        this.bookModel = jDTheWholeBookStoreModel;
    }

    @Override
    public void requestDownloadFailed(IOnDownloadResponseParameters iOnDownloadResponseParameters) {
        // The toast says the download failed and asks the user to try again later.
        ToastUtils.showToast(BaseApplication.getJDApplication(), "下载失败，请稍后再试！");
    }

    @Override
    public void requestDownloadSuccessed(IOnDownloadResponseParameters iOnDownloadResponseParameters) {
        JDTheWholeBookStoreModel jDTheWholeBookStoreModel = this.bookModel;
        if (jDTheWholeBookStoreModel == null || jDTheWholeBookStoreModel.getDownloadId().intValue() == 0) {
            long downloadId = iOnDownloadResponseParameters.getDownloadId();
            // The boolean argument is true exactly when the download mode is 0, and the mode is
            // passed as well; the DRM key comes from DrmTools and every other value comes from the
            // response.
            Router.executeBackground(new UpdateBookDownloadInfoEvent(iOnDownloadResponseParameters.getDownloadBookId(), iOnDownloadResponseParameters.getDownloadEbookSavePath(), iOnDownloadResponseParameters.getDownloadBookDownloadUrl(), iOnDownloadResponseParameters.getDownloadBookRandom(), iOnDownloadResponseParameters.getDownloadBookKey(), DrmTools.getDrmKey(), iOnDownloadResponseParameters.getDownloadId(), iOnDownloadResponseParameters.getDownloadMode() == 0, iOnDownloadResponseParameters.getDownloadMode(), iOnDownloadResponseParameters.getServerDownloadTimestamp(), iOnDownloadResponseParameters.getDownloadEbookType()));
            // Looked up by the task id read above; when none is found, the bean keeps its previous
            // model.
            JDTheWholeBookStoreModel jDTheWholeBookStoreModelByDownloadTaskId = JDTheWholeBookStoreData.getImpl(BaseApplication.getJDApplication()).getJDTheWholeBookStoreModelByDownloadTaskId(downloadId);
            if (jDTheWholeBookStoreModelByDownloadTaskId != null) {
                this.downloader.bean.setDownloadModel(jDTheWholeBookStoreModelByDownloadTaskId);
            }
            // For an update, the bean keeps its existing file path.
            if (!this.downloader.isUpdate) {
                this.downloader.bean.setFilePath(iOnDownloadResponseParameters.getDownloadEbookSavePath());
            }
            EventBus.getDefault().post(new RefreshEvent());
        }
    }
}
