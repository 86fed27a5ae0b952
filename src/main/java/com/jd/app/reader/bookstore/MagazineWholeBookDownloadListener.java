/*
 * Reports the server response for a whole-book download of one magazine item. A failure only shows
 * a toast and leaves the item as it was. A success is acted on only when no model was given or its
 * download id is 0. In that case it records the download details in the background, attaches the
 * stored model for the new task to the item when one is found, sets the item's file path unless
 * isFromLocal is set, and posts a refresh event.
 */
package com.jd.app.reader.bookstore;

import com.jd.app.reader.bookstore.entity.InnerMagazineResultEntity;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.data.database.manage.JDTheWholeBookStoreData;
import com.jd.app.reader.downloader.core.interf.IOnDownloadResponseParameters;
import com.jd.app.reader.downloader.core.listener.IHttpResponseListener;
import com.weltetia.app.reader.data.DrmTools;
import com.weltetia.app.reader.router.command.UpdateBookDownloadInfoEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.RefreshEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class MagazineWholeBookDownloadListener implements IHttpResponseListener {

    final InnerMagazineListActivity activity;
    final JDTheWholeBookStoreModel model;
    final InnerMagazineResultEntity.DataBean.ItemBean bean;
    final boolean isFromLocal;

    MagazineWholeBookDownloadListener(InnerMagazineListActivity activity,
                                      JDTheWholeBookStoreModel model,
                                      InnerMagazineResultEntity.DataBean.ItemBean bean,
                                      boolean isFromLocal) {
        this.activity = activity;
        this.model = model;
        this.bean = bean;
        this.isFromLocal = isFromLocal;
    }

    @Override
    public void requestDownloadFailed(IOnDownloadResponseParameters parameters) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), "下载失败，请稍后再试！");
    }

    @Override
    public void requestDownloadSuccessed(IOnDownloadResponseParameters parameters) {
        // A given model with a nonzero download id skips every step below, so the item stays as it
        // was.
        if (model == null || model.getDownloadId().intValue()==0) {
            long id = parameters.getDownloadId();
            UpdateBookDownloadInfoEvent updateEvent;
             // The event combines the response's book, path, url, random value and key with the
             // DRM key from DrmTools, the task id, and a flag that is true only for download mode
             // 0.
             updateEvent = new UpdateBookDownloadInfoEvent(
                        parameters.getDownloadBookId(),
                        parameters.getDownloadEbookSavePath(),
                        parameters.getDownloadBookDownloadUrl(),
                        parameters.getDownloadBookRandom(),
                        parameters.getDownloadBookKey(),
                        DrmTools.getDrmKey(),
                        parameters.getDownloadId(),
                        (parameters.getDownloadMode() == 0),
                        parameters.getDownloadMode(),
                        parameters.getServerDownloadTimestamp(),
                        parameters.getDownloadEbookType()
                );
            Router.executeBackground(updateEvent);
            // The stored model is looked up by the new task id; when none is found, the item keeps
            // its current download model.
            JDTheWholeBookStoreModel jdTheWholeBookStoreModel = JDTheWholeBookStoreData.getImpl(BaseApplication.getJDApplication()).getJDTheWholeBookStoreModelByDownloadTaskId(id);
            if (jdTheWholeBookStoreModel != null) {
                bean.setDownloadModel(jdTheWholeBookStoreModel);
            }
            if (!isFromLocal) {
                bean.setFilePath(parameters.getDownloadEbookSavePath());
            }
            // The refresh event is posted only after the item's model and path have been updated.
            EventBus.getDefault().post(new RefreshEvent());
        }
    }
}
