/*
 * A Runnable that reloads the audio catalog by calling the activity's requestCatalog every time it
 * runs.
 */
package com.weltetia.app.reader.bookdetail.activity;

class ChapterReloadRunnable implements Runnable {
    final AudioBookDetailCatalogListActivity activity;

    ChapterReloadRunnable(AudioBookDetailCatalogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestCatalog();
    }
}
