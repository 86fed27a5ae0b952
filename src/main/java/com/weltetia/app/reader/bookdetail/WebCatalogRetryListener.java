/*
 * Error-click listener for the web fiction catalog's empty layout. Tapping the error view switches
 * the layout to its loading state.
 */
package com.weltetia.app.reader.bookdetail;

import com.weltetia.app.reader.res.views.EmptyLayout;

class WebCatalogRetryListener implements EmptyLayout.OnErrorClickListener {
    final BookDetailWebFictionCatalogActivity activity;

    WebCatalogRetryListener(BookDetailWebFictionCatalogActivity bookDetailWebFictionCatalogActivity) {
        this.activity = bookDetailWebFictionCatalogActivity;
    }

    @Override // com.weltetia.app.reader.res.views.EmptyLayout.OnErrorClickListener
    public void onErrorClick() {
        this.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
    }
}
