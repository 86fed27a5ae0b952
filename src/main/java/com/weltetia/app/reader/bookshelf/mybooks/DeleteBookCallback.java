/*
 * Handles the result of deleting a book from the fragment's list. On success it shows a toast,
 * drops the bean from the adapter outside search mode and, when deleteFile is set, calls
 * openBookById. A false result or a failure shows a failure toast.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.BookEventCallbacks;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * 删除书结果回调。
 */
class DeleteBookCallback extends BookEventCallbacks.BookDeleteCallback {

    final MyBookBaseFragment fragment;

    final MyBooksEntity.DataBean.ItemsBean bean;

    final boolean deleteFile;

    DeleteBookCallback(MyBookBaseFragment fragment, LifecycleOwner lifecycleOwner, MyBooksEntity.DataBean.ItemsBean bean, boolean deleteFile) {
        super(lifecycleOwner);
        this.fragment = fragment;
        this.bean = bean;
        this.deleteFile = deleteFile;
    }

    @Override
    public void onSuccess(Boolean success) {
        if (success) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "删除成功");
            // In search mode the displayed list is left as it is.
            if (!fragment.isSearchMode()) {
                fragment.bookListAdapter.getData().remove(bean);
                // For example, a list of 2 that loses one item leaves 1, so a reload is scheduled
                // through refreshLater.
                if (fragment.bookListAdapter.getData() == null || fragment.bookListAdapter.getData().size() == 1) {
                    fragment.refreshLater();
                }
                fragment.bookListAdapter.notifyDataSetChanged();
            }

            if (deleteFile) {
                // An empty sign selects the ebookId; otherwise the documentId is passed.
                if (TextUtils.isEmpty(bean.getSign())) {
                    fragment.openBookById(bean.getEbookId());
                } else {
                    fragment.openBookById(bean.getDocumentId());
                }
            }
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "删除失败");
        }
    }

    @Override
    public void onFail(int code, String msg) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), "删除失败");
    }
}
