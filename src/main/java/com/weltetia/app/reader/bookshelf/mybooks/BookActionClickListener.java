/*
 * Confirms the action in the delete dialog for one book by closing the dialog and calling
 * handleBookAction on the fragment.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;

/**
 * 删除弹窗主按钮点击监听。
 */
class BookActionClickListener implements View.OnClickListener {

    final MyBookBaseFragment fragment;

    final MyBooksEntity.DataBean.ItemsBean bean;

    final boolean deleteFile;

    BookActionClickListener(MyBookBaseFragment fragment, MyBooksEntity.DataBean.ItemsBean bean, boolean deleteFile) {
        this.fragment = fragment;
        this.bean = bean;
        this.deleteFile = deleteFile;
    }

    @Override
    public void onClick(View view) {
        fragment.deleteDialog.dismiss();
        // Local files are included when the dialog's checkbox is ticked or when this listener was
        // built with deleteFile true.
        fragment.handleBookAction(bean, fragment.deleteLocalCheckBox.isChecked() || deleteFile);
    }
}
