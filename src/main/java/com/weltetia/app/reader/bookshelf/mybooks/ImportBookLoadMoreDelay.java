/*
 * Delayed step of load-more: it requests the next page for the fragment's current searchText as an
 * append, not a refresh.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

class ImportBookLoadMoreDelay implements Runnable {
  final ImportBookLoadMoreListener outer;
  
  ImportBookLoadMoreDelay(ImportBookLoadMoreListener outer) {
    this.outer = outer;
  }
  
  @Override
  public void run() {
    this.outer.fragment.loadData(this.outer.fragment.searchText, false);
  }
}
