/*
 * Handles the result of adding a book from the list to the shelf: a true result updates the shared
 * book item in place, redraws the owning fragment's list and shows a confirmation toast, while
 * failures change nothing.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class AddToShelfCallback extends JoinEBookToBookShelfEvent.Callback {
    final PublishChildClickListener holder;
    final MyBooksEntity.DataBean.ItemsBean book;

    AddToShelfCallback(PublishChildClickListener publishChildClickListener, LifecycleOwner lifecycleOwner, MyBooksEntity.DataBean.ItemsBean itemsBean) {
        super(lifecycleOwner);
        this.holder = publishChildClickListener;
        this.book = itemsBean;
    }

    @Override
    public void onFail(int code, String msg) {
    }

    @Override
    public void onSuccess(Boolean bool) {
        // Only a true result changes anything; download mode 1 is chosen when the book allows
        // chapter download and 0 otherwise, and then button status 2 is set.
        if (bool) {
            if (this.book.isCanChapterDownload()) {
                this.book.setDownloadMode(1);
            } else {
                this.book.setDownloadMode(0);
            }
            this.book.setButtonStatus(2);
            // The whole list is redrawn because this callback holds the item but not its position.
            this.holder.fragment.bookListAdapter.notifyDataSetChanged();
            Activity activity = this.holder.fragment.getActivity();
            if (activity != null) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), activity.getString(R.string.res_already_addbookshelf));
            }
        }
    }
}
