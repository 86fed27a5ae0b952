/*
 * Marks a book entry as ready when its download-state request reports true, then has
 * ImportBookFragment redraw that entry. A false result, a null item or a failure leaves the entry
 * as it was.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.router.command.UpdateDownloadStateEvent;

class ImportBookDownloadStateCallback extends UpdateDownloadStateEvent.Request2 {
    final ImportBookFragment fragment;
    final MyBooksEntity.DataBean.ItemsBean item;

    ImportBookDownloadStateCallback(ImportBookFragment fragment, LifecycleOwner owner, MyBooksEntity.DataBean.ItemsBean item) {
        super(owner);
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onSuccess(Boolean isSuccess) {
        if (isSuccess && item != null) {
            // In MyBookListAdapter, status 1 under download modes 0 and 830 shows the read or play
            // text.
            item.setButtonStatus(1);
            this.fragment.refreshItem(this.item);
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
    }
}
