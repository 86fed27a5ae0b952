/*
 * Answers a download-state update for one item. Only a true result with a non-null item sets the
 * button status to 1 and redraws the whole list. A false result, a null item or a failure leaves
 * the item as it was.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.router.command.UpdateDownloadStateEvent;

class AddedBookCallback extends UpdateDownloadStateEvent.Request2 {
    final MyTeamBooksFragment fragment;
    final MyBooksEntity.DataBean.ItemsBean item;

    AddedBookCallback(MyTeamBooksFragment fragment, LifecycleOwner lifecycleOwner, MyBooksEntity.DataBean.ItemsBean item) {
        super(lifecycleOwner);
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (result && item != null) {
            item.setButtonStatus(1);
            fragment.bookListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(int errorCode, String errorInfo) {
    }
}
