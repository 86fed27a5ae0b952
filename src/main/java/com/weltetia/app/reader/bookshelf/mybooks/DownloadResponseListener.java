/*
 * Reacts to the outcome of a download request that PublishFragment.startDownload makes for one
 * book row. On failure it dismisses the fragment's loading dialog and shows the result message;
 * for result code 101 it also opens the pay screen for that book. On success, if the row had no
 * usable stored download record, it publishes the new download info in the background, copies the
 * download mode onto the row and reattaches the freshly stored record. It then sets the row's
 * button status from the download mode and the pending flag, and redraws the list.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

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

class DownloadResponseListener implements IHttpResponseListener {
    final PublishFragment fragment;
    /**
     * Stored download record the row had when the request started; null, or a download id of 0,
     * means a new record has to be registered on success.
     */
    final JDTheWholeBookStoreModel model;
    final MyBooksEntity.DataBean.ItemsBean bean;
    /**
     * Chosen by the caller of startDownload. For modes 0 and 830 it picks button status 3 instead
     * of 4, and for mode 1 it suppresses the status and path update.
     */
    final boolean pending;

    DownloadResponseListener(PublishFragment fragment, JDTheWholeBookStoreModel model, MyBooksEntity.DataBean.ItemsBean bean, boolean pending) {
        this.fragment = fragment;
        this.model = model;
        this.bean = bean;
        this.pending = pending;
    }

    @Override
    public void requestDownloadFailed(IOnDownloadResponseParameters parameters) {
        // The dialog is shown only for mode 1 downloads, but it is dismissed on every outcome in
        // case it is open.
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        ToastUtils.showToast(BaseApplication.getJDApplication(), parameters.getResultMessage());
        // Only result code 101 leads to the pay screen. The bundle carries the single book id in a
        // long array, plus the row's file format, and nothing opens if the fragment is detached.
        if (parameters.getResultCode() == 101) {
            Bundle b = new Bundle();
            b.putLongArray("ids", new long[]{parameters.getDownloadBookId()});
            if (fragment.getActivity() != null) {
                b.putString("tagPayFrom", "我的书籍");
                b.putString("tagPayFormat", bean.getFileFormat());
                ActivityRouter.startActivityWithBundle(fragment.getActivity(), ActivityTag.JD_PAY_PUBLISH_ACTIVITY, b);
            }
        }
    }

    @Override
    public void requestDownloadSuccessed(IOnDownloadResponseParameters parameters) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        UpdateBookDownloadInfoEvent updateBookDownloadInfoEvent;
        // Runs when there is no usable record. The download info is written through the router,
        // and the new record is looked up by task id; if the lookup finds nothing, the row keeps
        // its old model.
        if (model == null || model.getDownloadId().intValue() == 0) {
            long taskId = parameters.getDownloadId();
            updateBookDownloadInfoEvent = new UpdateBookDownloadInfoEvent(parameters.getDownloadBookId(), parameters.getDownloadEbookSavePath(),
                    parameters.getDownloadBookDownloadUrl(), parameters.getDownloadBookRandom(), parameters.getDownloadBookKey(),
                    DrmTools.getDrmKey(), parameters.getDownloadId(), parameters.getDownloadMode() == 0, parameters.getDownloadMode(),
                    parameters.getServerDownloadTimestamp(), parameters.getDownloadEbookType());
            // The row's mode is updated before the checks below, so they see the mode from this
            // response.
            bean.setDownloadMode(parameters.getDownloadMode());
            bean.setCanChapterDownload(parameters.getDownloadMode() == 1);
            Router.executeBackground(updateBookDownloadInfoEvent);
            JDTheWholeBookStoreModel newModel = JDTheWholeBookStoreData.getImpl(BaseApplication.getJDApplication()).getJDTheWholeBookStoreModelByDownloadTaskId(taskId);
            if (newModel != null) {
                bean.setDownloadModel(newModel);
            }
        }
        // For mode 1, the fragment also asks for a download-state update for this ebook id.
        if (1 == bean.getDownloadMode()) {
            fragment.requestBookInfo(bean.getEbookId());
        }
        // Modes 0 and 830 share this branch: status 4 when not pending, 3 when pending, and then a
        // RefreshEvent is posted. Mode 1 changes only on a non-pending call, to status 1 with the
        // save path; other modes keep their status.
        if (bean.getDownloadMode() == 0 || 830 == bean.getDownloadMode()) {
            if (!pending) {
                bean.setButtonStatus(4);
            } else {
                bean.setButtonStatus(3);
            }
            EventBus.getDefault().post(new RefreshEvent());
        } else if (1 == bean.getDownloadMode() && !pending) {
            bean.setButtonStatus(1);
            bean.setFilePath(parameters.getDownloadEbookSavePath());
        }
        // Runs on every success path, whatever the mode.
        fragment.bookListAdapter.notifyDataSetChanged();
    }
}
