/*
 * Implements the library callback: its a method makes the folder adapter refresh its items.
 */
package com.weltetia.app.reader.bookshelf;

class ShelfRefreshCallback implements com.anarchy.classify.a.c_2 {
    final FolderAdapter adapter;

    ShelfRefreshCallback(final FolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a() {
        this.adapter.refreshItems();
    }

}
