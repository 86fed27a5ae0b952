/*
 * Back-to-top handler. It expands the app bar with animation, then after 100 ms scrolls the list
 * to the first item and hides the button.
 */
package com.weltetia.app.reader.bookdetail;

import android.view.View;

class BookReviewScrollTopClickListener implements View.OnClickListener {
    final BookReviewListActivity activity;

    BookReviewScrollTopClickListener(BookReviewListActivity bookReviewListActivity) {
        this.activity = bookReviewListActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.appBarLayout.setExpanded(true, true);
        // The delay gives the app bar expansion time to begin before the list jumps.
        this.activity.recyclerView.postDelayed(new BookReviewScrollTopRunnable(this), 100L);
    }
}
