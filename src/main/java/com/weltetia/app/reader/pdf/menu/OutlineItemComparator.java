/*
 * Orders outline items by page number in ascending order; items on the same page compare equal, so
 * a stable sort keeps their relative order.
 */
package com.weltetia.app.reader.pdf.menu;

import com.artifex.mupdfdemo.OutlineItem;

import java.util.Comparator;

class OutlineItemComparator implements Comparator<OutlineItem> {

    final PDFCatalogFragment fragment;

    OutlineItemComparator(PDFCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(OutlineItem s1, OutlineItem s2) {
        int pageNum1 = s1.page;
        int pageNum2 = s2.page;

        // Explicit comparisons instead of subtracting the page numbers keep extreme values from
        // overflowing int.
        if (pageNum1 > pageNum2) {
            return 1;
        } else if (pageNum1 < pageNum2) {
            return -1;
        } else {
            return 0;
        }
    }
}
