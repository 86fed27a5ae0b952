/*
 * Turns the activity's swipe-to-refresh on only while the app bar is fully expanded, so pulling
 * down refreshes only from the very top.
 */
package com.weltetia.app.reader.bookdetail.activity;

import com.google.android.material.appbar.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final BookDetailBookReviewDetailActivity activity;

    AppBarOffsetListener(BookDetailBookReviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is 0 when the bar is fully open and negative once any of it has scrolled
        // away, so -40 disables refresh.
        if (verticalOffset >= 0) {
            activity.swipeLayout.setEnabled(true);
        } else {
            activity.swipeLayout.setEnabled(false);
        }
    }
}
