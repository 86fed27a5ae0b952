/*
 * Reacts to a request that joins the e-book to the bookshelf. A true result toasts a confirmation,
 * switches the payment view to its joined-shelf state and reloads the book info through the
 * fragment. Any failure shows the same fixed failure toast, whatever code or description came
 * back.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class AddShelfCallbackImpl extends JoinEBookToBookShelfEvent.Callback {
    final BookDetailFragment fragment;

    AddShelfCallbackImpl(BookDetailFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (result) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), BaseApplication.getJDApplication().getString(R.string.res_already_addbookshelf));
            this.fragment.paymentView.setJoinShelfState(result);
            this.fragment.loadBookInfo();
        }
    }

    @Override
    public void onFail(int i, String desc) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), "加入书架失败！");
    }
}
