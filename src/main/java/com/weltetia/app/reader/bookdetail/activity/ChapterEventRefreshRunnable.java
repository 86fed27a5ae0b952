/*
 * Runnable that reloads the catalog; it is posted with a 500 ms delay when a book off-shelf event
 * names this ebook.
 */
package com.weltetia.app.reader.bookdetail.activity;

class ChapterEventRefreshRunnable implements Runnable {

    final ComicBookDetailCatalogListActivity activity;

    ChapterEventRefreshRunnable(ComicBookDetailCatalogListActivity comicBookDetailCatalogListActivity) {
        this.activity = comicBookDetailCatalogListActivity;
    }

    @Override
    public void run() {
        this.activity.loadCatalog();
    }
}
