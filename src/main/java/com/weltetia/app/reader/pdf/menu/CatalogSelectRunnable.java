package com.weltetia.app.reader.pdf.menu;

/**
 * Scrolls the catalog list to the current entry.
 */
class CatalogSelectRunnable
    implements Runnable
{

    final PDFCatalogFragment fragment;

    CatalogSelectRunnable(PDFCatalogFragment pdfcatalogfragment)
    {
        fragment = pdfcatalogfragment;
    }

    @Override
    public void run()
    {
        // Header rows come first, so currentIndex 5 with one header selects position 6.
        fragment.listView.setSelection(fragment.currentIndex + fragment.listView.getHeaderViewsCount());
    }
}
