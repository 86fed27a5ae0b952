/*
 * Selects the current chapter's row in the catalog list, adding the header count because ListView
 * positions include header views; chapter 5 with one header selects position 6.
 */
package com.jd.read.engine.menu;

class CatalogScrollDownRunnable implements Runnable {
    final EpubCatalogFragment fragment;

    CatalogScrollDownRunnable(EpubCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setSelection(fragment.currentChapterPos + fragment.listView.getHeaderViewsCount());
    }
}
