/*
 * Reacts to the result of adding an audio item to the bookshelf. On a true result it updates the
 * shared ItemsBean's button status in place, redraws the fragment's book list and shows a
 * confirmation toast, reaching the fragment through the AudioItemChildClickListener that created
 * it.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * 加入书架结果回调。
 */
class AddBookshelfResultCallback extends JoinEBookToBookShelfEvent.Request2 {

    final AudioItemChildClickListener parent;

    final MyBooksEntity.DataBean.ItemsBean bean;

    AddBookshelfResultCallback(AudioItemChildClickListener parent, LifecycleOwner lifecycleOwner, MyBooksEntity.DataBean.ItemsBean bean) {
        super(lifecycleOwner);
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void onSuccess(Boolean success) {
        if (success) {
            // Status 1 when chapter download is allowed, otherwise 2; the bean is changed in
            // place, so the notifyDataSetChanged below is what makes the list show it.
            if (bean.isCanChapterDownload()) {
                bean.setButtonStatus(1);
            } else {
                bean.setButtonStatus(2);
            }
            parent.fragment.bookListAdapter.notifyDataSetChanged();
            ToastUtils.showToast(BaseApplication.getJDApplication(), parent.fragment.getActivity().getString(R.string.res_already_addbookshelf));
        }
    }

    /**
     * A failed request leaves the item and the list unchanged and shows nothing.
     */
    @Override
    public void onFail(int code, String msg) {
    }
}
