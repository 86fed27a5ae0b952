/*
 * Receives the book record that ImportBookFragment.openBook looks up when a row's local file is
 * missing. It registers that record as a local book in the background, resets the row to status 0
 * with no download model, and starts a fresh, non-repeat download through downloadBook.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.command.GetJDBookEvent;
import com.weltetia.app.reader.router.command.local.AddLocalBookRequest;
import com.weltetia.app.reader.router.data.Router;

class DownloadBookCallback extends GetJDBookEvent.CallBack {

    final ImportBookFragment fragment;
    final MyBooksEntity.DataBean.ItemsBean item;

    DownloadBookCallback(ImportBookFragment fragment, LifecycleOwner owner,
                         MyBooksEntity.DataBean.ItemsBean item) {
        super(owner);
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onSuccess(JDBook jdBook) {
        Router.executeBackground(new AddLocalBookRequest(jdBook));
        // With the download model cleared, onDownloadStatusChanged skips the progress copy and the
        // pending and downloading status changes for this row until a model is set again.
        item.setButtonStatus(0);
        item.setDownloadModel(null);
        fragment.downloadBook(item, false);
    }

    @Override
    public void onFail(int errId, String errMsg) {
    }
}
