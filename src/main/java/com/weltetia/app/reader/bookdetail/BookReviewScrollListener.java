/*
 * Watches scrolling of the review list. It shows the back-to-top button once the user scrolls down
 * past the tenth item, and hides it when scrolling back up above that point. It also stores the
 * latest vertical scroll delta on the activity.
 */
package com.weltetia.app.reader.bookdetail;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class BookReviewScrollListener extends RecyclerView.OnScrollListener {
    final BookReviewListActivity activity;
    final LinearLayoutManager layoutManager;

    BookReviewScrollListener(BookReviewListActivity bookReviewListActivity, LinearLayoutManager linearLayoutManager) {
        this.activity = bookReviewListActivity;
        this.layoutManager = linearLayoutManager;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int childCount = this.layoutManager.getChildCount();
        this.layoutManager.getItemCount();
        // Position just past the last visible item: the first visible index plus the number of
        // attached children, e.g. first 7 with 5 children gives 12.
        int visibleEndPosition = childCount + this.layoutManager.findFirstVisibleItemPosition();
        // Show the back-to-top button when scrolling down past the tenth item, hide it when scrolling back up
        if (dy > 0 && visibleEndPosition > 10 && !this.activity.isToTopShown) {
            this.activity.showToTopButton();
        }
        // A position of exactly 10 matches neither test, so the button keeps its state there. The
        // isToTopShown checks stop each call from repeating on every scroll event.
        if (dy < 0 && visibleEndPosition < 10 && this.activity.isToTopShown) {
            this.activity.hideToTopButton();
        }
        // Saved on every scroll event, including events where dy is zero.
        this.activity.lastScrollDy = dy;
    }
}
