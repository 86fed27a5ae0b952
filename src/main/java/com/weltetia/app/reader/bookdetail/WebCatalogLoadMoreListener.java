/*
 * Load-more listener for the web fiction catalog. Each time the adapter asks for more items, it
 * calls clearCatalogState() on BookDetailWebFictionCatalogActivity.
 */
package com.weltetia.app.reader.bookdetail;

import com.chad.library.adapter.base.BaseQuickAdapter;

class WebCatalogLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final BookDetailWebFictionCatalogActivity activity;

    WebCatalogLoadMoreListener(BookDetailWebFictionCatalogActivity bookDetailWebFictionCatalogActivity) {
        this.activity = bookDetailWebFictionCatalogActivity;
    }

    @Override
    public void onLoadMoreRequested() {
        this.activity.clearCatalogState();
    }
}
