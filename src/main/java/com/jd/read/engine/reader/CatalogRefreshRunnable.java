/*
 * Delayed task that reloads the side menu's bookmark and note tabs, skipping either fragment that
 * is still null. openCatalog posts it 360 ms after refreshing the catalog.
 */
package com.jd.read.engine.reader;

class CatalogRefreshRunnable implements Runnable {

    final ReaderMenuPagerAdapter menu;

    CatalogRefreshRunnable(ReaderMenuPagerAdapter menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        if (menu.bookMarkFragment != null) {
            menu.bookMarkFragment.reloadBookMarks();
        }
        if (menu.bookNoteFragment != null) {
            menu.bookNoteFragment.loadNotes(true);
        }
    }
}
