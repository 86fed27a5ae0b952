/*
 * Reloads the catalog when the empty layout's error view is clicked, so a failed load can be
 * retried without reopening the screen.
 */
package com.weltetia.app.reader.bookdetail.activity;

import com.weltetia.app.reader.res.views.EmptyLayout;

class ComicCatalogRetryListener implements EmptyLayout.OnErrorClickListener {
    final ComicBookDetailCatalogListActivity activity;
    ComicCatalogRetryListener(ComicBookDetailCatalogListActivity comicBookDetailCatalogListActivity) {
        this.activity = comicBookDetailCatalogListActivity;
    }
    @Override
    public void onErrorClick() {
        this.activity.loadCatalog();
    }
}
