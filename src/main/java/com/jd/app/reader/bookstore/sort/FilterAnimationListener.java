/*
 * Ends a filter-overlay slide: it clears filterAnimating so the next slide may start, and it hides
 * filterLayout when built with hideOnEnd.
 */
package com.jd.app.reader.bookstore.sort;

import android.view.View;
import android.view.animation.Animation;

class FilterAnimationListener implements Animation.AnimationListener {
    final BSSecoundSortActivity activity;
    final boolean hideOnEnd;

    FilterAnimationListener(BSSecoundSortActivity activity, boolean hideOnEnd) {
        this.activity = activity;
        this.hideOnEnd = hideOnEnd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.filterAnimating = false;
        // Only hide slides remove the layout; a show slide leaves it visible.
        if (hideOnEnd) {
            activity.filterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
