/*
 * Receives the result of a permanent delete request for one row. A true result removes the row
 * from the adapter data and redraws the list, showing the empty view when only the placeholder
 * remains. A false result or a failure clears the row's deleting flag so it can be tried again.
 * Toasts go through the application context, and changes to the list or row are skipped once the
 * page is destroyed.
 */
package com.weltetia.app.reader.bookshelf.recoverbooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.BookEventCallbacks;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class DeleteCallback extends BookEventCallbacks.BookDeleteCallback {
    final CommonRecoverBooksFragment fragment;
    final MyBooksEntity.DataBean.ItemsBean item;

    DeleteCallback(CommonRecoverBooksFragment commonRecoverBooksFragment, LifecycleOwner lifecycleOwner, MyBooksEntity.DataBean.ItemsBean itemsBean) {
        super(lifecycleOwner);
        this.fragment = commonRecoverBooksFragment;
        this.item = itemsBean;
    }

    @Override
    public void onSuccess(Boolean bool) {
        if (bool) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "删除成功");
            if (!fragment.isPageDestroyed()) {
                this.fragment.adapter.getData().remove(item);
                // A size of 1 means only the placeholder row is left.
                if (this.fragment.adapter.getData() == null || this.fragment.adapter.getData().size() == 1) {
                    this.fragment.showEmptyState();
                }
                this.fragment.adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "删除失败");
            if (!fragment.isPageDestroyed()) {
                // Marks the row as no longer being deleted, matching the flag set in deleteBook.
                item.setDeleting(false);
            }
        }
    }

    @Override
    public void onFail(int errorCode, String errorInfo) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), "删除失败");
        if(!fragment.isPageDestroyed()) {
            item.setDeleting(false);
        }
    }
}
