/*
 * Runnable that scrolls the catalog list to the current outline entry; e.g. currentIndex 4 with
 * one header selects list position 5.
 */
package com.weltetia.app.reader.pdf.menu;

class CatalogScrollTask implements Runnable {

    final PDFCatalogFragment fragment;

    CatalogScrollTask(PDFCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setSelection(fragment.currentIndex + fragment.listView.getHeaderViewsCount());
    }
}
