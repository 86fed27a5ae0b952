/*
 * After the book is joined to the shelf, starts or resumes its download. It gathers the download
 * id, URL, save path, state and mode from the fragment's download info, preferring the whole-book
 * store record over the local book record. It then hands them to the download library with a
 * WholeBookDownloadListener that reports the outcome. Without download info it only reloads the
 * book info, and failures of the shelf request are ignored.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.downloader.core.DownloadBookManager;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.interfImpl.OnDownloadParametersImpl;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;

class DownloadStartCallback extends JoinEBookToBookShelfEvent.Callback {
    final BookDetailFragment fragment;

    
    DownloadStartCallback(BookDetailFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean result) {
        int downloadState;
        // Download info is set by DownloadInfoCallbackImpl; until it has arrived, a reload is
        // requested instead of a download.
        if (this.fragment.downloadInfo == null) {
            this.fragment.loadBookInfo();
            return;
        }
        
        JDTheWholeBookStoreModel jdTheWholeBookStoreModel = this.fragment.downloadInfo.getWholeBookStoreModel();
        JDBook jdBook = this.fragment.downloadInfo.getJdBook();

        // 1.Get stored records
        // 2.Init DownloadId
        int downloadId = (jdTheWholeBookStoreModel != null) ?
                jdTheWholeBookStoreModel.getDownloadId() : (int) ((jdBook == null) ? -1 : jdBook.getDownLoadId());
        // 3.Init DownloadUrl
        String downloadUrl = jdTheWholeBookStoreModel != null ?
                jdTheWholeBookStoreModel.getFileDownloadUrl() : ((jdBook == null) ? "" : jdBook.getDownLoadUrl());
        // 4.Init DownloadSavePath
        String fileDownloadSavePath = (jdTheWholeBookStoreModel != null) ? jdTheWholeBookStoreModel.getFileDownloadSavePath() : "";
        // 5.Init DownloadState
        if (jdTheWholeBookStoreModel != null) {
            downloadState = jdTheWholeBookStoreModel.getFileDownloadState();
        }
        else {
            // -10 marks that no whole-book record exists; it is passed on as the download state
            // and is also tested below.
            downloadState = -10;
        }
        // 6.Init DownloadMode
        int downloadMode;
        if (jdBook != null) {
            downloadMode = jdBook.getDownloadMode();
        }
        else {
            // Without a local book record the mode comes from bookInfo: 1 when chapter download is
            // allowed, otherwise 0.
            downloadMode = this.fragment.bookInfo.getCanChapterDownload() ? 1 : 0;
        }

        // 7.Reset the download-cancelled flag when there is no whole-book record
        if (downloadState == -10) {
            this.fragment.downloadCancelled = false;
        }
        // An id of -1 (neither record exists) or 0 shows the loading dialog, and
        // WholeBookDownloadListener dismisses it on either outcome. For example, with no store
        // record and a JDBook whose download id is 0, the id becomes 0 and the dialog shows.
        if (downloadId == -1 || downloadId == 0) {
            this.fragment.loadingDialog.show();
        }
        // 8.Init Configuration Variable
        OnDownloadParametersImpl onDownloadParametersImpl = new OnDownloadParametersImpl(BaseApplication.getJDApplication(), downloadId, this.fragment.bookInfo.getEbookId(),
                this.fragment.bookInfo.getFormat(), UserManager.getInstance().getPin(), downloadState, downloadUrl, fileDownloadSavePath, downloadMode);
        // 9.Start the download through the library
        DownloadBookManager.getImpl().downloadBusinessManager(onDownloadParametersImpl, new WholeBookDownloadListener(this, jdBook));
    }

    @Override
    public void onFail(int i, String desc) {
        
    }
}
