/*
 * Runnable that reloads the catalog; it is posted with a 500 ms delay after an order event for
 * this ebook.
 */
package com.weltetia.app.reader.bookdetail.activity;

class PayEventRefreshRunnable implements Runnable {
    final ComicBookDetailCatalogListActivity activity;
    PayEventRefreshRunnable(ComicBookDetailCatalogListActivity comicBookDetailCatalogListActivity) {
        this.activity = comicBookDetailCatalogListActivity;
    }
    @Override
    public void run() {
        this.activity.loadCatalog();
    }
}
