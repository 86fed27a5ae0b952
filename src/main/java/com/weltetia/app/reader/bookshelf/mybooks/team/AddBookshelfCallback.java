/*
 * Handles the reply to the join-to-bookshelf request that ItemChildClickListener sends for a book
 * with button status 0. A true result updates the item's download mode, moves its button status to
 * 2, redraws the list and shows a confirmation toast. A false result or a failure changes nothing.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class AddBookshelfCallback extends JoinEBookToBookShelfEvent.Request2 {
    final MyBooksEntity.DataBean.ItemsBean item;
    final ItemChildClickListener holder;

    AddBookshelfCallback(ItemChildClickListener holder, LifecycleOwner lifecycleOwner, MyBooksEntity.DataBean.ItemsBean item) {
        super(lifecycleOwner);
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (result) {
            // Download mode becomes 1 when chapter download is allowed for the item, otherwise 0.
            if (item.isCanChapterDownload()) {
                item.setDownloadMode(1);
            } else {
                item.setDownloadMode(0);
            }
            item.setButtonStatus(2);
            holder.fragment.bookListAdapter.notifyDataSetChanged();
            ToastUtils.showToast(BaseApplication.getJDApplication(), holder.fragment.getActivity().getString(R.string.res_already_addbookshelf));
        }
    }

    @Override
    public void onFail(int errorCode, String errorInfo) {
    }
}
