/*
 * Turns each ViewPager page selection into an index into the holder dialog's book list, then
 * refreshes the "n / total" indicator. If the selected book has a positive id and has not yet been
 * marked server-updated, it asks the holder to load a range around it. The last selected index is
 * kept so the load call can be told whether paging moved forward.
 */
package com.weltetia.app.reader.bookshelf.widget;

import androidx.viewpager.widget.ViewPager;

import com.weltetia.app.reader.bookshelf.entity.BookShelfItemInfo;

class BookshelfPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Index selected on the previous call, starting at 0, compared against the new index to give
     * the load direction.
     */
    private int lastPosition;

    BookshelfPageChangeListener(BookInfoDialog holder) {
        this.holder = holder;
        lastPosition = 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int size = holder.books == null ? 0 : holder.books.size();
        if (size == 0) {
            return;
        }

        if (size == 1) {
            holder.pageIndex = 0;
        } else {
            // For non-negative positions this equals position % size, so page positions past the
            // list wrap around; e.g. size 3: position 2 gives pos 0 and index 2, position 3 gives
            // pos 1 and index 0.
            int pos = (position + 1) % size;
            holder.pageIndex = pos == 0 ? size - 1 : pos - 1;
        }

        if (holder.pageIndex >= 0 && holder.pageIndex < size) {
            BookShelfItemInfo select = holder.books.get(holder.pageIndex);
            if (!select.isServerUpdated() && select.getBookid() > 0) {
                // The last argument is true when the index did not move backwards, including
                // staying on the same book.
                holder.loadBookRange(holder.books, holder.pageIndex, holder.pageIndex >= lastPosition);
            }
        }
        holder.indicator.setText(holder.pageIndex + 1 + " / " + holder.books.size());
        lastPosition = holder.pageIndex;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    final BookInfoDialog holder;
}
