package com.weltetia.app.reader.bookdetail;

import android.view.View;

class CatalogLoadingCancelListener implements View.OnClickListener {
    final BookDetailBookCatalogListActivity activity;

    CatalogLoadingCancelListener(BookDetailBookCatalogListActivity bookDetailBookCatalogListActivity) {
        this.activity = bookDetailBookCatalogListActivity;
    }

    @Override
    public void onClick(View view) {
        // A click only sets loadingCancelled.
        this.activity.loadingCancelled = true;
    }
}
