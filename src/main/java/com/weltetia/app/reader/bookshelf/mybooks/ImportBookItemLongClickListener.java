/*
 * Opens the fragment's delete dialog for the long-pressed entry and reports the long press as
 * consumed.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ImportBookItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
  final ImportBookFragment fragment;
  
  ImportBookItemLongClickListener(ImportBookFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    // position indexes the adapter data directly, with the header item at index 0.
    this.fragment.showDeleteDialog(this.fragment.bookListAdapter.getData().get(position), true);
    return true;
  }
}
