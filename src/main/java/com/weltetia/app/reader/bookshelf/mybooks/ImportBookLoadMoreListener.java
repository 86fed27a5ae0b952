/*
 * Handles the adapter's load-more request for ImportBookFragment. It advances pageIndex and
 * requests the next page, either at once or 800 ms later through ImportBookLoadMoreDelay.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.os.Handler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.tools.base.AppConfig;

class ImportBookLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
  final ImportBookFragment fragment;
  
  ImportBookLoadMoreListener(ImportBookFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onLoadMoreRequested() {
    // With null or empty data nothing happens, so pageIndex does not move.
    if (this.fragment.bookListAdapter.getData() != null && this.fragment.bookListAdapter.getData().size() > 0) {
      this.fragment.pageIndex++;
      // a full last page means more items may follow; otherwise load after a short delay
      if ((this.fragment.bookListAdapter.getData().size() - 1) % AppConfig.PAGE_SIZE == 0) {
        this.fragment.loadData(this.fragment.searchText, false);
        return;
      } 
      (new Handler()).postDelayed(new ImportBookLoadMoreDelay(this), 800L);
    } 
  }
}
