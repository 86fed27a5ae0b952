/*
 * Handles the result of adding an imported book's local copy to the shelf. On success it sets the
 * row's button status, redraws the fragment's list and shows an "already added" toast. On failure
 * it does nothing.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.command.JoinLocalBookToShelfEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

class AddBookCallback extends JoinLocalBookToShelfEvent.CallBack {

    final ItemChildClickListener parent;
    final MyBooksEntity.DataBean.ItemsBean item;
    final JDBook book;

    AddBookCallback(ItemChildClickListener parent, LifecycleOwner owner,
                    MyBooksEntity.DataBean.ItemsBean item, JDBook book) {
        super(owner);
        this.parent = parent;
        this.item = item;
        this.book = book;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        // A false result changes nothing and shows no toast.
        if (aBoolean) {
            // Items that allow chapter download become joined (status 1) at once. Otherwise a file
            // state of 2 also gives 1, and any other file state gives 2, which
            // ItemChildClickListener treats as a download tap.
            if (item.isCanChapterDownload()) {
                //章节可下载 变为已加入
                item.setButtonStatus(1);
            } else {
                if (book.getFileState() == 2) {
                    item.setButtonStatus(1);//已加入
                } else {
                    item.setButtonStatus(2);//下载
                }
            }
            // The whole list is redrawn, because this callback holds the item object but not its
            // position.
            parent.fragment.bookListAdapter.notifyDataSetChanged();
            ToastUtils.showToast(parent.fragment.getActivity().getApplication(),
                    parent.fragment.getActivity().getString(R.string.res_already_addbookshelf));
        }
    }

    @Override
    public void onFail(int errId, String errMsg) {
    }
}
