/*
 * Orders comics chapters by index from highest to lowest, the reverse of
 * AscendingChapterComparator.
 */
package com.jd.read.comics.menu;

import com.jd.read.comics.model.ComicsChapter;

import java.util.Comparator;

class DescendingChapterComparator implements Comparator<ComicsChapter> {

    final ComicsCatalogFragment catalogFragment;

    DescendingChapterComparator(ComicsCatalogFragment catalogFragment) {
        this.catalogFragment = catalogFragment;
    }


    @Override
    public int compare(ComicsChapter o1, ComicsChapter o2) {
        // For indices 3 and 5 this returns 1, so 5 sorts first; equal indices give 0.
        if (o1.getIndex() > o2.getIndex()) {
            return -1;
        } else if (o1.getIndex() < o2.getIndex()) {
            return 1;
        }
        return 0;
    }
}
