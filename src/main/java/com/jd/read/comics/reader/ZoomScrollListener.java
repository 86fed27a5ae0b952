/*
 * Tracks scrolling of the zoom list for three jobs. It ends auto-load when scrolling stops,
 * requests a chapter change when the user keeps scrolling past the very top or bottom, and reports
 * the last visible image whenever it changes. The reachedTop and reachedBottom flags limit each
 * chapter request to once per scroll. owner.lastReportedIndex holds the last reported index so
 * that repeats are suppressed.
 */
package com.jd.read.comics.reader;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class ZoomScrollListener extends RecyclerView.OnScrollListener {
    boolean reachedTop = false;
    boolean reachedBottom = false;
    final ComicsReader owner;

    ZoomScrollListener(ComicsReader owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Going idle switches auto-load off, which rebinds every item so that images skipped
        // during the fling get a normal bind.
        if (owner.zoomAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
            owner.zoomAdapter.setAutoLoadEnabled(false);
            this.reachedTop = false;
            this.reachedBottom = false;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int imageCount = layoutManager.getItemCount();
            // The item count includes the header, so a list holding only the header reports
            // nothing.
            if (imageCount <= owner.zoomAdapter.getHeaderCount()) {
                return;
            }
            int firstItemIndex = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItemIndex = linearLayoutManager.findLastVisibleItemPosition();
            if (!reachedTop && firstItemIndex == 0 && dy < 0) {

                int extent = owner.recyclerView.computeVerticalScrollExtent();
                int offset = owner.recyclerView.computeVerticalScrollOffset();
                int range = owner.recyclerView.computeVerticalScrollRange();

                // A scroll offset of 0 means the list is already at its very top while the user
                // keeps scrolling upward.
                if (owner.pageCallback != null
                        && offset == 0
                ) {
                    owner.pageCallback.onPreviousChapter();
                    reachedTop = true;
                }
            } else if (!reachedBottom && lastItemIndex == (imageCount - 1) && dy > 0) {
                int extent = owner.recyclerView.computeVerticalScrollExtent();
                int offset = owner.recyclerView.computeVerticalScrollOffset();
                int range = owner.recyclerView.computeVerticalScrollRange();

                // Extent plus offset reaching the range means the bottom edge is visible; for
                // example, extent 1920 and offset 8080 reach a range of 10000.
                if (owner.pageCallback != null
                        && (extent + offset) >= range
                ) {
                    owner.pageCallback.onNextChapter();
                    reachedBottom = true;
                }
            }
            // The last visible item minus the header is reported, so with the header at 0, index 3
            // is reported as image 2.
            if (lastItemIndex != owner.lastReportedIndex) {
                if (owner.pageCallback != null) {
                    owner.pageCallback.onPageSelected((lastItemIndex - owner.zoomAdapter.getHeaderCount()));
                }
                owner.lastReportedIndex = lastItemIndex;
            }
        }
    }
}
