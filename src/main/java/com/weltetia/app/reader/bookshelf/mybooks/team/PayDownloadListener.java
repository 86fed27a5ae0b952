/*
 * Receives the downloader's answer to a download request for one item and brings the item and the
 * list up to date. Both outcomes first dismiss the fragment's loading dialog if there is one. On
 * failure the server message is shown as a toast, and result code 101 also opens the payment
 * screen for that book. On success the item's download record is saved when it had none, its
 * download mode decides the new button status, and the adapter redraws the whole list.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import android.os.Bundle;

import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.data.database.manage.JDTheWholeBookStoreData;
import com.jd.app.reader.downloader.core.interf.IOnDownloadResponseParameters;
import com.jd.app.reader.downloader.core.listener.IHttpResponseListener;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.data.DrmTools;
import com.weltetia.app.reader.router.command.UpdateBookDownloadInfoEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.RefreshEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class PayDownloadListener implements IHttpResponseListener {
    final MyTeamBooksFragment fragment;
    /**
     * The item's stored download model. Null, or a zero download id, means no record exists yet,
     * so the success path saves one.
     */
    final JDTheWholeBookStoreModel model;
    final MyBooksEntity.DataBean.ItemsBean item;
    /**
     * Chooses button status 3 instead of 4 for modes 0 and 830, and keeps mode 1 from setting
     * status 1.
     */
    final boolean autoOpen;

    PayDownloadListener(MyTeamBooksFragment fragment, JDTheWholeBookStoreModel model, MyBooksEntity.DataBean.ItemsBean item, boolean autoOpen) {
        this.fragment = fragment;
        this.model = model;
        this.item = item;
        this.autoOpen = autoOpen;
    }

    @Override
    public void requestDownloadFailed(IOnDownloadResponseParameters parameters) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        // The toast shows for every failure; only code 101 adds navigation.
        ToastUtils.showToast(BaseApplication.getJDApplication(), parameters.getResultMessage());
        if (parameters.getResultCode() == 101) {//跳付费页面
            Bundle bun = new Bundle();
            // The payment screen receives a one-element id array holding the failed book's id,
            // plus a source tag and the item's file format.
            long bookIds[] = new long[1];
            bookIds[0] = parameters.getDownloadBookId();
            bun.putLongArray("ids", bookIds);
            bun.putString("tagPayFrom", "我的书籍");
            bun.putString("tagPayFormat", item.getFileFormat());
            ActivityRouter.startActivityWithBundle(fragment.getActivity(), ActivityTag.JD_PAY_PUBLISH_ACTIVITY, bun);
        }
    }

    @Override
    public void requestDownloadSuccessed(IOnDownloadResponseParameters parameters) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        // This block runs only when no record exists. The parameters are then saved in the
        // background, the item takes the returned download mode, and chapter download is marked
        // allowed exactly when that mode is 1.
        if (model == null || model.getDownloadId() == 0) {
            long downladoTaskId = parameters.getDownloadId();
            UpdateBookDownloadInfoEvent infoEvent = new UpdateBookDownloadInfoEvent(
                    parameters.getDownloadBookId(),
                    parameters.getDownloadEbookSavePath(),
                    parameters.getDownloadBookDownloadUrl(),
                    parameters.getDownloadBookRandom(),
                    parameters.getDownloadBookKey(),
                    DrmTools.getDrmKey(),
                    parameters.getDownloadId(),
                    (parameters.getDownloadMode() == 0),//是否是整本下载
                    parameters.getDownloadMode(),
                    parameters.getServerDownloadTimestamp(),
                    parameters.getDownloadEbookType()
                    );
            item.setDownloadMode(parameters.getDownloadMode());
            item.setCanChapterDownload(parameters.getDownloadMode() == 1);

            Router.executeBackground(infoEvent);

            // The stored model is looked up by the new download task id and attached to the item
            // only when found.
            JDTheWholeBookStoreModel downloadModel = JDTheWholeBookStoreData.getImpl(BaseApplication.getJDApplication()).getJDTheWholeBookStoreModelByDownloadTaskId(downladoTaskId);
            if (downloadModel != null)
            {
                item.setDownloadModel(downloadModel);
            }
        }


        // 下载状态处理
        if (1 == item.getDownloadMode()) {

            // Mode 1 also asks the fragment for this ebook's download status before the button
            // status is set below.
            fragment.fetchDownloadStatus(item.getEbookId());
        }
        // Modes 0 and 830 mark the item as downloading and post a RefreshEvent. Mode 1 without
        // autoOpen gets status 1 and the save path as its file path. Example: mode 1 with autoOpen
        // true only fetches the status and changes neither the button nor the path.
        if (0 == item.getDownloadMode() || 830 == item.getDownloadMode()) {

            if (!autoOpen) {
                item.setButtonStatus(4);// 下载状态
            } else {
                item.setButtonStatus(3);
            }


            EventBus.getDefault().post(new RefreshEvent());
        } else if (1 == item.getDownloadMode() && !autoOpen) {
            item.setButtonStatus(1);// 可展示

            item.setFilePath(parameters.getDownloadEbookSavePath());
        }
        // The whole list is redrawn even when no branch above changed the item.
        fragment.bookListAdapter.notifyDataSetChanged();


    }
}
