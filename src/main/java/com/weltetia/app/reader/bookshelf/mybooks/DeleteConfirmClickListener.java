/*
 * Confirm handler for the local-book delete dialog, bound to the entity that was long-pressed.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

import com.weltetia.app.reader.bookshelf.entity.ImportBookEntity;

/**
 * 删除确认点击监听。
 */
class DeleteConfirmClickListener implements View.OnClickListener {

    final LocalBookItemLongClickListener parent;

    final ImportBookEntity entity;

    DeleteConfirmClickListener(LocalBookItemLongClickListener parent, ImportBookEntity entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        LocalBookItemLongClickListener longListener = parent;
        longListener.fragment.deleteDialog.dismiss();
        // The dialog is dismissed first, then the entity is handed to the fragment's
        // submitBookUpload.
        longListener.fragment.submitBookUpload(entity);
    }
}
