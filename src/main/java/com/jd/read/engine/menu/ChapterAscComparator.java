/*
 * Orders ChapterInfo entries by ascending index: indexes 7 and 3 compare as 1, so 3 sorts first,
 * and equal indexes compare as 0. Explicit comparisons avoid the overflow a subtraction could hit.
 */
package com.jd.read.engine.menu;

import com.weltetia.app.reader.data.entity.reader.ChapterInfo;

import java.util.Comparator;

class ChapterAscComparator implements Comparator<ChapterInfo> {
    final EpubCatalogFragment fragment;

    ChapterAscComparator(EpubCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(ChapterInfo lhs, ChapterInfo rhs) {
        if (lhs.getIndex() > rhs.getIndex()) {
            return 1;
        } else if (lhs.getIndex() < rhs.getIndex()) {
            return -1;
        } else {
            return 0;
        }
    }
}
