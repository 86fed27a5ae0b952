/*
 * Watches ViewPager scrolling to request the previous or next chapter when the user pushes past
 * the first or last page. It also reports the selected image index to the reader's page callback.
 */
package com.jd.read.comics.reader;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Each flag lets its chapter request fire once per drag; both reset when the pager goes idle.
     */
    boolean reachedFirst;
    boolean reachedLast;
    float lastOffset;
    final ComicsReader owner;

    PageChangeListener(ComicsReader owner) {
        this.owner = owner;
        this.reachedFirst = false;
        this.reachedLast = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            this.reachedFirst = false;
            this.reachedLast = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (owner.photoAdapter == null || owner.photoAdapter.getCount() <= owner.photoAdapter.getHeaderCount()) {
            return;
        }

        // Fires only when the previous callback was also at zero offset. Settling onto the edge
        // page after a swipe therefore does not count, but a second zero-offset event there does.
        if (!reachedFirst && position == 0 && positionOffsetPixels == 0 && lastOffset == 0.0f) {
            if (owner.pageCallback != null) {
                owner.pageCallback.onPreviousChapter();
            }
            reachedFirst = true;
        } else if (!reachedLast && position == (owner.photoAdapter.getCount() - 1) && positionOffsetPixels == 0 && lastOffset == 0.0f) {
            if (owner.pageCallback != null) {
                owner.pageCallback.onNextChapter();
            }
            reachedLast = true;
        }

        lastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
        if (owner.pageCallback != null) {
            // The header count is subtracted, so the header page reports -1.
            owner.pageCallback.onPageSelected(position - owner.photoAdapter.getHeaderCount());
        }
    }
}
