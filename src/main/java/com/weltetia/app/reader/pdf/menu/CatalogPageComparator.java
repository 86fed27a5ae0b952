/*
 * Orders outline items by page number, highest page first, for the PDF catalog fragment.
 */
package com.weltetia.app.reader.pdf.menu;

import com.artifex.mupdfdemo.OutlineItem;

import java.util.Comparator;

class CatalogPageComparator
    implements Comparator<OutlineItem>
{

    final PDFCatalogFragment fragment;

    CatalogPageComparator(PDFCatalogFragment pdfcatalogfragment)
    {
        fragment = pdfcatalogfragment;
    }

    @Override
    public int compare(OutlineItem outlineitem, OutlineItem outlineitem1)
    {
        // Pages 7 and 3 give -1, so 7 sorts before 3; equal pages give 0.
        if(outlineitem.page > outlineitem1.page)
            return -1;
        return outlineitem.page >= outlineitem1.page ? 0 : 1;
    }
}
