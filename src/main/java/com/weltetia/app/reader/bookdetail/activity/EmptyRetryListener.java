package com.weltetia.app.reader.bookdetail.activity;

import com.weltetia.app.reader.res.views.EmptyLayout;

/**
 * Tapping the error state requests the catalog again, without checking the network first.
 */
class EmptyRetryListener implements EmptyLayout.OnErrorClickListener {
    final ComicBookDetailCatalogListActivity activity;
    EmptyRetryListener(ComicBookDetailCatalogListActivity comicBookDetailCatalogListActivity) {
        this.activity = comicBookDetailCatalogListActivity;
    }
    @Override
    public void onErrorClick() {
        this.activity.loadCatalog();
    }
}
