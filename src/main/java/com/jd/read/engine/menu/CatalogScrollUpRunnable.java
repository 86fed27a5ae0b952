/*
 * Selects a catalog list position computed as the current chapter index minus the header count;
 * chapter 5 with one header selects position 4.
 */
package com.jd.read.engine.menu;

class CatalogScrollUpRunnable implements Runnable {
    final EpubCatalogFragment fragment;

    CatalogScrollUpRunnable(EpubCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setSelection(fragment.currentChapterPos - fragment.listView.getHeaderViewsCount());
    }
}
