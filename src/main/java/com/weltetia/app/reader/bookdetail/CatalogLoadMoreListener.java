/*
 * Load-more listener for the publish-book catalog list. Each time the adapter asks for more items,
 * it calls clearCatalogState() on BookDetailBookCatalogListActivity.
 */
package com.weltetia.app.reader.bookdetail;

import com.chad.library.adapter.base.BaseQuickAdapter;

class CatalogLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final BookDetailBookCatalogListActivity activity;

    CatalogLoadMoreListener(BookDetailBookCatalogListActivity bookDetailBookCatalogListActivity) {
        this.activity = bookDetailBookCatalogListActivity;
    }

    @Override
    public void onLoadMoreRequested() {
        this.activity.clearCatalogState();
    }
}
