/*
 * Sizes an overlay view to the author selection list and shows it when the app is in night mode;
 * otherwise it hides the overlay. BookDetailCoverHelper posts it to the recycler view so that it
 * runs after the list setup.
 */
package com.weltetia.app.reader.bookdetail.review;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.app.reader.tools.base.BaseApplication;

class NightModeLayoutRunnable implements Runnable {

    final BookDetailCoverHelper owner;
    private final RecyclerView recyclerView;
    private final TextView titleView;

    NightModeLayoutRunnable(BookDetailCoverHelper bookDetailCoverHelper, RecyclerView recyclerView, TextView textView) {
        this.owner = bookDetailCoverHelper;
        this.recyclerView = recyclerView;
        this.titleView = textView;
    }

    @Override
    public void run() {
        if (BaseApplication.getAppNightMode()) {
            // The overlay takes the list's pixel size as read at run time, for example 1080 by
            // 600, so that it covers the list; a list not yet laid out gives 0 by 0.
            this.titleView.setLayoutParams(new RelativeLayout.LayoutParams(this.recyclerView.getWidth(), this.recyclerView.getHeight()));
            this.titleView.setVisibility(View.VISIBLE);
            return;
        }
        this.titleView.setVisibility(View.GONE);
    }
}
