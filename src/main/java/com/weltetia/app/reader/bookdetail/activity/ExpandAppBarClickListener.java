/*
 * Back-to-top tap: expands the app bar with animation, then after 100 ms ScrollToTopRunnable jumps
 * the list to its first item and hides the button.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.view.View;

class ExpandAppBarClickListener implements View.OnClickListener {
    final BookDetailBookReviewDetailActivity activity;

    ExpandAppBarClickListener(BookDetailBookReviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.appBar.setExpanded(true, true);
        activity.recyclerView.postDelayed(new ScrollToTopRunnable(this), 100L);
    }
}
