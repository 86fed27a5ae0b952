/*
 * Error-click listener for the catalog screen's empty layout. Tapping the error view calls
 * loadCatalog(true) on BookDetailBookCatalogListActivity to request the catalog again.
 */
package com.weltetia.app.reader.bookdetail;

import com.weltetia.app.reader.res.views.EmptyLayout;

class CatalogRetryListener implements EmptyLayout.OnErrorClickListener {
    final BookDetailBookCatalogListActivity activity;

    CatalogRetryListener(BookDetailBookCatalogListActivity bookDetailBookCatalogListActivity) {
        this.activity = bookDetailBookCatalogListActivity;
    }

    @Override // com.weltetia.app.reader.res.views.EmptyLayout.OnErrorClickListener
    public void onErrorClick() {
        this.activity.loadCatalog(true);
    }
}
