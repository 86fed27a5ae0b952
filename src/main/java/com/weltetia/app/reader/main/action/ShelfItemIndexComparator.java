/*
 * Comparator for sorting shelf items by index, largest first; for example, indexes 3, 7 and 5 sort
 * as 7, 5, 3.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.data.database.dao.book.JDShelfItem;

import java.util.Comparator;

/**
 * 按shelfItemIndex比较进行排序，值越大排在越前面
 */
class ShelfItemIndexComparator implements Comparator<JDShelfItem> {

    ShelfItemIndexComparator(InitializeAction action) {
    }

    @Override
    public int compare(JDShelfItem o1, JDShelfItem o2) {
        // Uses comparisons rather than subtraction. Equal indexes return 0.
        if (o1.getShelfItemIndex() > o2.getShelfItemIndex()) {
            return -1;
        } else if (o1.getShelfItemIndex() < o2.getShelfItemIndex()) {
            return 1;
        } else
            return 0;
    }

}
