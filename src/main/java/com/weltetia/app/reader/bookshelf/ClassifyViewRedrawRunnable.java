/*
 * Calls the c method on the classify view of the fragment that the given selection-mode callback
 * holds; that callback posts it 300 ms after a refresh request.
 */
package com.weltetia.app.reader.bookshelf;

class ClassifyViewRedrawRunnable implements Runnable {
    final SelectionModeCallback editCallback;

    ClassifyViewRedrawRunnable(final SelectionModeCallback editCallback) {
        this.editCallback = editCallback;
    }

    @Override
    public void run() {
        this.editCallback.fragment.classifyView.c();
    }
}
