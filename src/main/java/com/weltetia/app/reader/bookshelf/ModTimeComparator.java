/*
 * Orders folder books newest first by modification time.
 */
package com.weltetia.app.reader.bookshelf;

import com.weltetia.app.reader.bookshelf.entity.ShelfItem;

import java.util.Comparator;

class ModTimeComparator implements Comparator<ShelfItem.ShelfItemBook> {
    final FolderAdapter adapter;

    ModTimeComparator(FolderAdapter folderAdapter) {
        this.adapter = folderAdapter;
    }

    @Override
    public int compare(ShelfItem.ShelfItemBook o1, ShelfItem.ShelfItemBook o2) {
        long a = o1.getJdBook().getModTime();
        long b = o2.getJdBook().getModTime();
        // Reversed order: times 100 and 200 return 1, so the book with 200 sorts first; equal
        // times keep their relative order.
        if (a < b) {
            return 1;
        }
        if (a > b) {
            return -1;
        }
        return 0;
    }
}
