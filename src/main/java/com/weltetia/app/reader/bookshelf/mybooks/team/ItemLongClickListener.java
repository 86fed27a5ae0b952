/*
 * A long press on a row opens the fragment's delete dialog for that item, with false as the second
 * argument.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
    final MyTeamBooksFragment fragment;

    ItemLongClickListener(MyTeamBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.showDeleteDialog(fragment.bookListAdapter.getData().get(position), false);
        // Returning true consumes the long press, so the row's normal click does not also fire.
        return true;
    }
}
