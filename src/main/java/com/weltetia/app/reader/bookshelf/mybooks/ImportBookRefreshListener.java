/*
 * Swipe-to-refresh handler: it sets the fragment back to page 1 and reloads with its current
 * searchText.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ImportBookRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final ImportBookFragment fragment;
  
  ImportBookRefreshListener(ImportBookFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onRefresh() {
    this.fragment.pageIndex = 1;
    this.fragment.loadData(this.fragment.searchText, true);
  }
}
