/*
 * Sorts books by file state from highest to lowest, so after sorting a list the largest state
 * comes first.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.weltetia.app.reader.data.database.dao.book.JDBook;

import java.util.Comparator;

class BookFileStateComparator implements Comparator<JDBook> {
    final GetBookShelfEbookIdsAction action;

    BookFileStateComparator(GetBookShelfEbookIdsAction action)
    {
        this.action = action;
    }

    /**
     * Returns -1 when o1 has the larger state, so states 2 and 0 sort as 2 then 0. Equal states
     * return 0, with no further tiebreak.
     */
    @Override
    public int compare(JDBook o1, JDBook o2) {
        if (o1.getFileState() > o2.getFileState()) {
            return -1;
        }
        if (o1.getFileState() < o2.getFileState()) {
            return 1;
        }
        return 0;
    }
}
