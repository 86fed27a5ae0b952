/*
 * Moves the catalog list so the selected chapter row is chosen; header views take the first
 * positions, so selectedIndex 0 with two headers becomes position 2.
 */
package com.jd.read.comics.menu;

class ScrollToPositionRunnable implements Runnable {

    final ComicsCatalogFragment catalogFragment;

    ScrollToPositionRunnable(ComicsCatalogFragment catalogFragment) {
        this.catalogFragment = catalogFragment;
    }

    @Override
    public void run() {
        catalogFragment.listView.setSelection(catalogFragment.selectedIndex + catalogFragment.listView.getHeaderViewsCount());
    }
}
