/*
 * Reacts to an update of a published book item by refreshing the row that ItemClickListener saved
 * in currentBook.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.UpdatePublishBookItemEvent;

class SelectedBookResetCallback extends UpdatePublishBookItemEvent.Callback {
    final MyTeamBooksFragment fragment;

    SelectedBookResetCallback(MyTeamBooksFragment fragment, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MyBooksEntity.DataBean.ItemsBean result) {
        // The result is not used, and the refresh goes by currentBook. That field is cleared on
        // both success and failure, so a later update cannot refresh a stale row.
        fragment.refreshItem(fragment.currentBook);
        fragment.currentBook = null;
    }

    @Override
    public void onFail(int errorCode, String errorInfo) {
        fragment.currentBook = null;
    }
}
