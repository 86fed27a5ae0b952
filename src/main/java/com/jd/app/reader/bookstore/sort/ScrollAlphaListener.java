/*
 * Scroll listener that fades the activity's tip layout in once the list scrolls past the measured
 * header. It also calls toggleFilterLayout(true) whenever the filter layout is visible during a
 * scroll.
 */
package com.jd.app.reader.bookstore.sort;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ScrollAlphaListener extends RecyclerView.OnScrollListener {
    final BSSecoundSortActivity activity;

    ScrollAlphaListener(BSSecoundSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // headerHeight stays 0 until HeaderHeightListener measures it. Returning early also keeps
        // the alpha division below from dividing by zero.
        if (activity.headerHeight == 0) {
            return;
        }
        activity.scrollOffset = activity.estimateScrollOffset();
        if (activity.filterLayout.getVisibility() == View.VISIBLE) {
            activity.toggleFilterLayout(true);
        }
        // fade the tip layout in once the list has scrolled past the header
        if (activity.scrollOffset >= activity.headerHeight) {
            activity.tipLayout.setVisibility(View.VISIBLE);
            // Example: headerHeight 600 and offset 900 give 300/600 = 0.5. Above 1200 the divisor
            // halves, so headerHeight 1500 and offset 1800 give 300/750 = 0.4. Any value over 1 is
            // capped at 1.
            float alpha = (float) Math.abs(activity.scrollOffset - activity.headerHeight) / activity.headerHeight;
            if (activity.headerHeight > 1200) {
                alpha = ((float) Math.abs(activity.scrollOffset - activity.headerHeight)) / ((float) activity.headerHeight * 0.5F);
            }
            if (alpha > 1) alpha = 1.0f;
            activity.tipLayout.setAlpha(alpha);
        } else {
            activity.tipLayout.setVisibility(View.GONE);
        }
    }

}
