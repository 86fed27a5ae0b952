/*
 * Handles the reply to a net novel's join-bookshelf request. A true result updates the item's
 * button status, redraws the whole list and shows the res_already_addbookshelf toast; false or
 * failure leaves everything as it was.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class NetNovelAddBookCallback extends JoinEBookToBookShelfEvent.Callback {

    final NetNovelItemChildClickListener outer;
    /**
     * Taken from the adapter's data list, so the status change is visible to the adapter after the
     * notify.
     */
    final MyBooksEntity.DataBean.ItemsBean bean;

    NetNovelAddBookCallback(NetNovelItemChildClickListener outer, LifecycleOwner owner,
            MyBooksEntity.DataBean.ItemsBean bean) {
        super(owner);
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public void onSuccess(Boolean isSuccess) {
        if (isSuccess) {
            // Chapter download sets 1, otherwise 2; both are non-zero, so the next tap goes down
            // the ebook info path.
            if (bean.isCanChapterDownload()) {
                bean.setButtonStatus(1);
            } else {
                bean.setButtonStatus(2);
            }
            outer.fragment.bookListAdapter.notifyDataSetChanged();
            ToastUtils.showToast(BaseApplication.getJDApplication(), outer.fragment.getActivity()
                    .getString(R.string.res_already_addbookshelf));
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
    }
}
