/*
 * Handles the buttons of the delete confirmation dialog for one row and hands that row to the
 * fragment's deleteBook when confirmed.
 */
package com.weltetia.app.reader.bookshelf.recoverbooks;

import android.content.DialogInterface;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

/**
 * Closes the dialog on any button; only the positive button deletes the item.
 */
class DeleteConfirmListener implements OnButtonClickListener {
    final ChildClickListener listener;
    final MyBooksEntity.DataBean.ItemsBean item;

    DeleteConfirmListener(ChildClickListener childClickListener, MyBooksEntity.DataBean.ItemsBean itemsBean) {
        this.listener = childClickListener;
        this.item = itemsBean;
    }

    @Override
    public void onButtonClick(BottomDialogBase bottomDialogBase, int which) {
        // Dismissed first, so the dialog closes even when deleteBook returns early for lack of a
        // network connection.
        bottomDialogBase.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.listener.fragment.deleteBook(this.item);
        }
    }
}
