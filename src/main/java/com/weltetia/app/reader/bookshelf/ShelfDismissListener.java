/*
 * On dialog dismissal, the folder dialog helper is unregistered if present and the pending save
 * flag is cleared.
 */
package com.weltetia.app.reader.bookshelf;

import android.content.DialogInterface;

class ShelfDismissListener implements DialogInterface.OnDismissListener {
    final FolderAdapter adapter;

    ShelfDismissListener(FolderAdapter shelf) {
        this.adapter = shelf;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (adapter.selectionObservable.hasObserver(adapter.folderDialogHelper)) {
            adapter.selectionObservable.unregisterObserver(adapter.folderDialogHelper);
        }
        // adapter.c is called only when folderPosition is at least 0 and below adapter.e().
        if (adapter.folderPosition > -1 && adapter.folderPosition < adapter.e()) {
            adapter.c(adapter.folderPosition);
        }
        adapter.pendingSave = false;
    }
}
