/*
 * A Runnable that, each time it runs, asks the catalog activity to request the chapter catalog
 * again.
 */
package com.weltetia.app.reader.bookdetail.activity;

class ChapterReloadDelayRunnable implements Runnable {
    final AudioBookDetailCatalogListActivity activity;

    ChapterReloadDelayRunnable(AudioBookDetailCatalogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestCatalog();
    }
}
