/*
 * Item-click wrapper installed by ComicsDetailCatalogView that passes each click on to the
 * listener supplied by the caller.
 */
package com.weltetia.app.reader.bookdetail.comics.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class CatalogItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ComicsDetailCatalogView catalogView;
    final BaseQuickAdapter.OnItemClickListener listener;

    CatalogItemClickListener(ComicsDetailCatalogView comicsdetailcatalogview, BaseQuickAdapter.OnItemClickListener onitemclicklistener) {
        catalogView = comicsdetailcatalogview;
        listener = onitemclicklistener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The adapter, view and position are forwarded as received, with no bounds or type check
        // in this class.
        listener.onItemClick(baseQuickAdapter, view, position);
    }
}
