/*
 * Long-pressing a PublishFragment row opens the delete dialog for that row, with false as the
 * second argument.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {

    final PublishFragment fragment;

    ItemLongClickListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.showDeleteDialog(fragment.bookListAdapter.getData().get(position), false);
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
