/*
 * Receives child-view clicks from the web fiction catalog adapter. It holds
 * BookDetailWebFictionCatalogActivity as a field set once in the constructor.
 */
package com.weltetia.app.reader.bookdetail;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class WebCatalogItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final BookDetailWebFictionCatalogActivity activity;

    WebCatalogItemChildClickListener(BookDetailWebFictionCatalogActivity bookDetailWebFictionCatalogActivity) {
        this.activity = bookDetailWebFictionCatalogActivity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        view.getId();
    }
}
