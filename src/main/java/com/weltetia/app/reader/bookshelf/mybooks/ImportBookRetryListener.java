/*
 * Retry handler for the error view; a tap calls the fragment's no-argument loadData.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import com.weltetia.app.reader.res.views.EmptyLayout;

class ImportBookRetryListener implements EmptyLayout.OnErrorClickListener {
  final ImportBookFragment fragment;
  
  ImportBookRetryListener(ImportBookFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onErrorClick() {
    this.fragment.loadData();
  }
}
