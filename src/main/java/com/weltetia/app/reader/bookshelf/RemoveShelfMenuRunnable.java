/*
 * Tells the activity callback that the fragment's bottom bar view is unchecked. It skips this when
 * there is no callback or the page is destroyed, and prints any exception instead of throwing it.
 */
package com.weltetia.app.reader.bookshelf;

class RemoveShelfMenuRunnable implements Runnable {
    final BookShelfFragment fragment;

    RemoveShelfMenuRunnable(final BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            if (this.fragment.activityCallback != null && !this.fragment.isPageDestroyed()) {
                this.fragment.activityCallback.onCheckedChanged(this.fragment.bottomBarView, false);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
