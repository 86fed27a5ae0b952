/*
 * Reloads the shelf by calling the fragment's queryShelfItems each time it runs.
 */
package com.weltetia.app.reader.bookshelf;

class FragmentRefreshRunnable implements Runnable {
    final BookShelfFragment fragment;

    FragmentRefreshRunnable(final BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.queryShelfItems();
    }
}
