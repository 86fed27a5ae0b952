/*
 * Folder-change callback for the folder adapter; it responds by calling the d method of the
 * fragment's classify view.
 */
package com.weltetia.app.reader.bookshelf;

class ToolbarActionCallback implements FolderAdapter.ShelfFolderCallback {
    final BookShelfFragment fragment;

    ToolbarActionCallback(final BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFolderChanged() {
        this.fragment.classifyView.d();
    }
}
