/*
 * Opens the delete dialog for a long-pressed local book.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.bookshelf.entity.ImportBookEntity;

/**
 * 本地书条目长按监听。
 */
class LocalBookItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {

    final LocalBookFragment fragment;

    LocalBookItemLongClickListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        ImportBookEntity entity = fragment.adapter.getData().get(position);
        // The local-file checkbox and its text are hidden and made unclickable, so the dialog
        // shows only the confirm action for this entity.
        fragment.deleteLocalCheckBox.setClickable(false);
        fragment.deleteLocalCheckBox.setVisibility(View.GONE);
        fragment.confirmDeleteLocalTextView.setVisibility(View.GONE);
        // A new confirm listener is installed on every long press, so confirming acts on the most
        // recently pressed entity; returning true consumes the press.
        fragment.confirmTextView.setOnClickListener(new DeleteConfirmClickListener(this, entity));
        fragment.deleteDialog.show();
        return true;
    }
}
