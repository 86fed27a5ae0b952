/*
 * Receives the book record fetched for an item and restarts that item's download from scratch.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.command.GetJDBookEvent;
import com.weltetia.app.reader.router.command.local.AddLocalBookRequest;
import com.weltetia.app.reader.router.data.Router;

class DownloadBookCallback extends GetJDBookEvent.Request2 {
    final MyTeamBooksFragment fragment;
    final MyBooksEntity.DataBean.ItemsBean item;

    DownloadBookCallback(MyTeamBooksFragment fragment, LifecycleOwner lifecycleOwner, MyBooksEntity.DataBean.ItemsBean item) {
        super(lifecycleOwner);
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onSuccess(JDBook result) {
        // The fetched book is added locally in the background. The item's file URL, button status
        // and download model are then cleared, so startDownload begins fresh instead of reusing
        // the old download data. A failure does nothing.
        Router.executeBackground(new AddLocalBookRequest(result));
        item.setFileUrl("");
        item.setButtonStatus(0);
        item.setDownloadModel(null);

        fragment.startDownload(item, false);
    }

    @Override
    public void onFail(int errorCode, String errorInfo) {
    }
}
