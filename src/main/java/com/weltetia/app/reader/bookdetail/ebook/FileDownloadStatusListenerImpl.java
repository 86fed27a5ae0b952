/*
 * Listens to file download task updates and forwards status changes of this book's whole-book
 * download to the fragment. Updates are ignored while the fragment has no local book record, for
 * tasks with a different id, and when the book downloads by chapter. Status 2 also reloads the
 * book info, and block completion is ignored.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import com.jd.app.reader.downloader.core.interf.InterfFileDownloadStatusListener;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.liulishuo.filedownloader.BaseDownloadTask;

class FileDownloadStatusListenerImpl implements InterfFileDownloadStatusListener {
    final BookDetailFragment fragment;

    FileDownloadStatusListenerImpl(BookDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void update(BaseDownloadTask task) {
        // Either the download info or its book record can be missing, and both cases stop here.
        JDBook jdBook = (this.fragment.downloadInfo == null) ? null : this.fragment.downloadInfo.getJdBook();
        if (jdBook == null) {
            return;
        }
        
        // Forward the task status of this book's whole-book download to the fragment
        if (task.getId() == jdBook.getDownLoadId() && !this.fragment.bookInfo.getCanChapterDownload()) {
            // Only statuses -3, -2, -1, 1, 2, 3 and 6 are forwarded, each with its own code
            // unchanged; any other status is dropped.
            switch (task.getStatus()) {
                case -3:
                    this.fragment.onDownloadStatusChanged(-3, task);
                    break;
                case -2:
                    this.fragment.onDownloadStatusChanged(-2, task);
                    break;
                case -1:
                    this.fragment.onDownloadStatusChanged(-1, task);
                    break;
                case 1:
                    this.fragment.onDownloadStatusChanged(1, task);
                    break;
                case 2:
                    this.fragment.onDownloadStatusChanged(2, task);
                    this.fragment.loadBookInfo();
                    break;
                case 3:
                    this.fragment.onDownloadStatusChanged(3, task);
                    break;
                case 6:
                    this.fragment.onDownloadStatusChanged(6, task);
                    break;
            }
        }
        
    }

    @Override
    public void blockComplete(BaseDownloadTask task) {
        
    }
}
