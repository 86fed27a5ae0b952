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
        // The header count is subtracted, so currentIndex 5 with one header selects position 4.
        fragment.listView.setSelection(fragment.currentIndex - fragment.listView.getHeaderViewsCount());
    }
}
