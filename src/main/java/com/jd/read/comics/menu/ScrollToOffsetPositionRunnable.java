/*
 * Scrolls the catalog list to the selected chapter, adding the header count because ListView
 * positions include headers: selectedIndex 4 with one header selects position 5.
 */
package com.jd.read.comics.menu;

class ScrollToOffsetPositionRunnable implements Runnable {

    final ComicsCatalogFragment catalogFragment;

    ScrollToOffsetPositionRunnable(ComicsCatalogFragment catalogFragment) {
        this.catalogFragment = catalogFragment;
    }

    @Override
    public void run() {
        catalogFragment.listView.setSelection(catalogFragment.selectedIndex + catalogFragment.listView.getHeaderViewsCount());
    }
}
