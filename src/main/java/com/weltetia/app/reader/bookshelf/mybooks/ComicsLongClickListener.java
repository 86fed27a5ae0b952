/*
 * Opens ComicsFragment's delete dialog for a long-pressed row, passing the row's item and false.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;

class ComicsLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {

    final ComicsFragment fragment;

    ComicsLongClickListener(ComicsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data list.
        MyBooksEntity.DataBean.ItemsBean itemsBean = fragment.bookListAdapter.getData().get
                (position);
        fragment.showDeleteDialog(itemsBean, false);
        // Returning true marks the long press as handled.
        return true;
    }
}
