/*
 * Receives the download library's answer to a start request made by DownloadStartCallback, and
 * both outcomes first dismiss the loading dialog. A failure with code 101 opens the pay page;
 * other failures toast the message (with the code in debug builds) and delete a type-3 e-book in
 * the background. A success records first-time download details, then reloads the e-book info in
 * chapter mode or caches the whole-book record otherwise. It also updates the book path and posts
 * a refresh event.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.data.database.manage.JDTheWholeBookStoreData;
import com.jd.app.reader.downloader.core.interf.IOnDownloadResponseParameters;
import com.jd.app.reader.downloader.core.listener.IHttpResponseListener;
import com.weltetia.app.reader.data.DrmTools;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.DeleteBookEvent;
import com.weltetia.app.reader.router.command.UpdateBookDownloadInfoEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.RefreshEvent;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class WholeBookDownloadListener implements IHttpResponseListener {
    final DownloadStartCallback parent;
    final JDBook book;

    WholeBookDownloadListener(DownloadStartCallback parent, JDBook book) {
        this.parent = parent;
        this.book = book;
    }

    @Override
    public void requestDownloadFailed(IOnDownloadResponseParameters resParams) {
        this.parent.fragment.loadingDialog.dismiss();
        // Code 101 only leads to the pay page while the fragment is valid. An invalid fragment
        // falls through to the branch below, which still deletes type-3 books but shows no toast.
        if (resParams.getResultCode() == 101 && !this.parent.fragment.isFragmentInvalid()) {
            this.parent.fragment.openPayPage();
        } else {
            if (!this.parent.fragment.isFragmentInvalid()) {
                if (AppConfig.DEBUG) {
                    ToastUtils.showToast(this.parent.fragment.application, resParams.getResultMessage() + "(" + resParams.getResultCode() + ")");
                } else {
                    ToastUtils.showToast(this.parent.fragment.application, resParams.getResultMessage());
                }
            }
            // The deletion runs even when the fragment is invalid, and it passes the detail page's
            // ebook id as the only entry.
            if (resParams.getDownloadEbookType() == 3) {
                Router.executeBackground(new DeleteBookEvent(new String[]{String.valueOf(this.parent.fragment.bookInfo.getEbookId())}, true));
            }
        }
    }

    @Override
    public void requestDownloadSuccessed(IOnDownloadResponseParameters resParams) {
        this.parent.fragment.loadingDialog.dismiss();
        // A download id of 0 or less means the book had no id yet. The id from the response is
        // then stored on the record, the chapter flag is set in bookInfo, and an
        // UpdateBookDownloadInfoEvent is run in the background. An existing id is left unchanged.
        if (this.book.getDownLoadId() <= 0) {
            long downloadId = resParams.getDownloadId();
            UpdateBookDownloadInfoEvent downloadInfoEvent;
            downloadInfoEvent = new UpdateBookDownloadInfoEvent(
                    resParams.getDownloadBookId(),
                    resParams.getDownloadEbookSavePath(),
                    resParams.getDownloadBookDownloadUrl(),
                    resParams.getDownloadBookRandom(),
                    resParams.getDownloadBookKey(),
                    DrmTools.getDeviceId(),
                    resParams.getDownloadId(),
                    (resParams.getDownloadMode() == 0),
                    resParams.getDownloadMode(),
                    resParams.getServerDownloadTimestamp(),
                    resParams.getDownloadEbookType());
            // Mode 1 enables chapter download in bookInfo, and any other mode disables it.
            this.parent.fragment.bookInfo.setCanChapterDownload(resParams.getDownloadMode() == 1);
            this.book.setDownLoadId(downloadId);
            Router.executeBackground(downloadInfoEvent);
        }
        if (resParams.getDownloadMode() == 1) {
            this.parent.fragment.loadEbookInfo(this.parent.fragment.bookInfo.getEbookId());
        } else {
            // For any other mode, the whole-book record is looked up by book id and the user's pin
            // and cached on the download info, so a later DownloadStartCallback prefers it.
            JDTheWholeBookStoreModel jdTheWholeBookStoreModel = JDTheWholeBookStoreData.getImpl(BaseApplication.getBaseApplication()).
                    getJDTheWholeBookStoreModel(resParams.getDownloadBookId(), UserManager.getInstance().getPin());
            this.parent.fragment.downloadInfo.setWholeBookStoreModel(jdTheWholeBookStoreModel);
        }
        if (!StringUtils.isEmpty(resParams.getDownloadEbookSavePath()) && this.book != null) {
            this.book.setBookPath(resParams.getDownloadEbookSavePath());
        }
        EventBus.getDefault().post(new RefreshEvent());
    }
}
