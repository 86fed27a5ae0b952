package com.weltetia.app.reader.bookdetail;

import android.view.View;

class CatalogClickListener implements View.OnClickListener {
    final BookDetailBookCatalogListActivity activity;

    CatalogClickListener(BookDetailBookCatalogListActivity bookDetailBookCatalogListActivity) {
        this.activity = bookDetailBookCatalogListActivity;
    }

    @Override
    public void onClick(View view) {
        // A click only sets divisionsPending.
        this.activity.divisionsPending = true;
    }
}
