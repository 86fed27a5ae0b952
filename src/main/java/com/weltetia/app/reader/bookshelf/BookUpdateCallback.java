/*
 * Copies fetched update counts onto books already on the shelf. On success it walks the adapter's
 * items in order, matches each loose book and each book inside a folder by book id against the
 * map, copies the update number onto the shelf's own book, and records the item position. It then
 * refreshes the recorded positions through the adapter's c method. Failures are ignored, and any
 * exception during the pass is printed rather than thrown.
 */
package com.weltetia.app.reader.bookshelf;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.bookshelf.event.BookUpdateStatusEvent;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class BookUpdateCallback extends BookUpdateStatusEvent.Callback {
    final BookShelfFragment fragment;

    BookUpdateCallback(final BookShelfFragment fragment, final LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final Map<Long, JDBook> map) {
        try {
            // With no adapter, or a null or empty map, there is nothing to apply.
            if (this.fragment.shelfAdapter != null && map != null && !map.isEmpty()) {
                final List<ShelfItem> items = this.fragment.shelfAdapter.getItems();
                if (CollectionUtils.isEmptyCollection(items)) {
                    return;
                }
                // Holds the positions to refresh. A folder position can be added more than once if
                // several of its first four books match.
                final ArrayList<Integer> list = new ArrayList<Integer>(10);
                for (int i = 0; i < items.size(); ++i) {
                    final ShelfItem shelfItem = items.get(i);
                    // Matched entries are removed from the map, so an empty map means every
                    // fetched book has been placed and the rest of the shelf can be skipped.
                    if (map.size() <= 0) {
                        break;
                    }
                    if (shelfItem.isFolder()) {
                        final ShelfItem.ShelfItemFolder shelfItemFolder = shelfItem.getShelfItemFolder();
                        final List<ShelfItem.ShelfItemBook> shelfItemBookList = shelfItemFolder.getShelfItemBookList();
                        if (shelfItemBookList != null) {
                            for (int n = 0; n < shelfItemBookList.size(); ++n) {
                                final ShelfItem.ShelfItemBook shelfItemBook = shelfItemBookList.get(n);
                                if (map.size() <= 0) {
                                    break;
                                }
                                final JDBook jdBook = shelfItemBook.getJdBook();
                                // Removing instead of getting applies each fetched book at most
                                // once, to the first shelf copy found. For a map holding id 7, a
                                // folder at position 2 whose third book has id 7 gets that book's
                                // update number and queues position 2.
                                final JDBook fetchedBook = map.remove(jdBook.getBookId());
                                if (fetchedBook != null) {
                                    jdBook.setUpdateNum(fetchedBook.getUpdateNum());
                                    // only the first four books of a folder cause the folder item to refresh
                                    if (n < 4) {
                                        list.add(i);
                                    }
                                }
                            }
                        }
                    }
                    else {
                        final JDBook shelfBook = shelfItem.getShelfItemBook().getJdBook();
                        final JDBook fetchedBook = map.remove(shelfBook.getBookId());
                        if (fetchedBook != null) {
                            shelfBook.setUpdateNum(fetchedBook.getUpdateNum());
                            list.add(i);
                        }
                    }
                }
                // Each position is checked again against the current item count before refreshing,
                // and null or negative values are skipped.
                for (final Integer value : list) {
                    if (value != null && value >= 0 && value < this.fragment.shelfAdapter.getItems().size()) {
                        this.fragment.shelfAdapter.c(value);
                    }
                }
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onFail(final int code, final String msg) {
    }
}
