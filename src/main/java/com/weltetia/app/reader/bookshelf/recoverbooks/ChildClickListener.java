/*
 * Handles taps on the restore and delete buttons inside each row of the recover list. The restore
 * button starts a recovery for that row's book, and the delete button opens a confirmation dialog
 * whose positive button deletes the book for good. It reads the row from the fragment's adapter
 * data by position and uses the fragment's click throttle, strings and dialog field.
 */
package com.weltetia.app.reader.bookshelf.recoverbooks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;

class ChildClickListener extends OnItemChildClickListener {
    final CommonRecoverBooksFragment fragment;

    ChildClickListener(CommonRecoverBooksFragment commonRecoverBooksFragment) {
        this.fragment = commonRecoverBooksFragment;
    }

    @Override
    public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (fragment.clickChecker.canClick()) {
            MyBooksEntity.DataBean.ItemsBean itemEntity = fragment.adapter.getData().get(position);
            if (view.getId() == R.id.add_bookshelf_textview) {
                // Skips a row whose recovery request is still in flight, so repeated taps send
                // only one request.
                if (!itemEntity.isRecovering()) {
                    fragment.recoverBook(itemEntity);
                }
            } else if (view.getId() == R.id.tv_delete_completely) {
                // The dialog is stored on the fragment before show(), because
                // DeleteConfirmDialog.onCreate finds its views through fragment.deleteDialog.
                fragment.deleteDialog = new DeleteConfirmDialog(this,
                        fragment.context,
                        fragment.getString(R.string.do_you_delete_this_book_completely),
                        fragment.getString(R.string.complately_delete_tips),
                        fragment.getString(R.string.delete_completely),
                        fragment.getString(R.string.cancel),
                        new DeleteConfirmListener(this, itemEntity));
                fragment.deleteDialog.show();
            }
        }
    }
}
