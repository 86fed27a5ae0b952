/*
 * Receives the result of a download-address lookup for one list item. On success it hands the
 * address and the item's stored download record to DownloadBookManager, with a
 * WholeBookDownloadListener built from this callback and that record. It then sets the item's
 * button status and redraws the list. The fragment, item and update flag are fixed at
 * construction. An empty address only shows a toast and starts nothing, and a failed lookup does
 * nothing.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.downloader.core.DownloadBookManager;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.interfImpl.OnDownloadParametersImpl;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.CloudBookDownloadUrlEvent;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class BookDownloadCallback extends CloudBookDownloadUrlEvent.Callback {
        final ImportBookFragment fragment;
        final MyBooksEntity.DataBean.ItemsBean bean;
        final boolean isUpdate;

        BookDownloadCallback(ImportBookFragment fragment, LifecycleOwner owner, MyBooksEntity.DataBean.ItemsBean bean, boolean isUpdate) {
            super(owner);
            this.fragment = fragment;
            this.bean = bean;
            this.isUpdate = isUpdate;
        }

        @Override
        public void onSuccess(final String downloadUrl) {
            JDTheWholeBookStoreModel wholeBookStoreModel = bean.getDownloadModel();
            // Each value falls back when the item has no stored record: the id becomes -1, the
            // save path empty and the state -10.
            int downloadId = wholeBookStoreModel != null ? wholeBookStoreModel.getDownloadId() : -1;
            String savePath = wholeBookStoreModel != null ? wholeBookStoreModel.getFileDownloadSavePath() : "";
            int downloadState = wholeBookStoreModel != null ? wholeBookStoreModel.getFileDownloadState() : -10;

            if (!TextUtils.isEmpty(downloadUrl)) {
                OnDownloadParametersImpl impl = new OnDownloadParametersImpl(fragment.getContext(), downloadId, bean.getDocumentId(),
                        bean.getFileFormat(), UserManager.getInstance().getPin(), downloadState, downloadUrl, savePath, 830);
                DownloadBookManager.getImpl().downloadBusinessManager(impl, new WholeBookDownloadListener(this, wholeBookStoreModel));
                // The button status becomes 4 for a fresh download and 3 for an update;
                // notifyDataSetChanged then redraws every row so the new status shows.
                if (!isUpdate) {
                    bean.setButtonStatus(4);
                } else {
                    bean.setButtonStatus(3);
                }
                fragment.bookListAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(BaseApplication.getJDApplication(), "下载地址为空，下载失败！");
            }
        }

        @Override
        public void onFail(int status, String error) {}
    }
