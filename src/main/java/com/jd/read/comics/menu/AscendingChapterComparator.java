/*
 * Orders comics chapters by index from lowest to highest, so a sorted list reads in chapter order.
 */
package com.jd.read.comics.menu;

import com.jd.read.comics.model.ComicsChapter;

import java.util.Comparator;

class AscendingChapterComparator implements Comparator<ComicsChapter> {

    final ComicsCatalogFragment catalogFragment;

    AscendingChapterComparator(ComicsCatalogFragment catalogFragment) {
        this.catalogFragment = catalogFragment;
    }

    @Override
    public int compare(ComicsChapter o1, ComicsChapter o2) {
        // Comparing instead of subtracting cannot overflow; indices 3 and 5 give -1, so 3 sorts
        // first, and equal indices give 0.
        if (o1.getIndex() > o2.getIndex()) {
            return 1;
        } else if (o1.getIndex() < o2.getIndex()) {
            return -1;
        }
        return 0;
    }
}
