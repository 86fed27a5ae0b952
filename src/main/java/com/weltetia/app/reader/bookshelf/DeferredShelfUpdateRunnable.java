/*
 * Calls a(0) on the fragment's classify view, but only while the fragment is still added, not
 * detached, its page not destroyed, and the view exists.
 */
package com.weltetia.app.reader.bookshelf;

class DeferredShelfUpdateRunnable implements Runnable {
    final BookShelfFragment fragment;

    DeferredShelfUpdateRunnable(final BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.isAdded() && !this.fragment.isDetached() && !this.fragment.isPageDestroyed() && this.fragment.classifyView != null) {
            this.fragment.classifyView.a(0);
        }
    }
}
