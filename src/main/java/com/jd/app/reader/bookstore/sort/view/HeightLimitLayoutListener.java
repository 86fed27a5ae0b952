/*
 * Caps SecondSortView's header scroll view at 70% of the screen height once it has been measured.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.weltetia.app.reader.tools.util.ScreenUtils;

class HeightLimitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SecondSortView owner;

    HeightLimitLayoutListener(SecondSortView view) {
        this.owner = view;
    }

    @Override
    public void onGlobalLayout() {
        // A height of zero means layout has not produced a size yet, so the listener stays
        // registered and waits for a later pass.
        int measuredHeight = owner.scrollView.getMeasuredHeight();
        if (measuredHeight > 0) {
            // The listener removes itself before resizing, so it runs only once. Otherwise the
            // layout pass triggered by setLayoutParams would call it again.
            owner.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            double screenHeight = ScreenUtils.getScreenHeight(owner.context);
            // Cap the header at 70% of the screen height
            int maxHeight = (int) (screenHeight * 0.7d);
            // For example, a 2000px screen gives a maxHeight of 1400. A 1600px scroll view is
            // shrunk to 1400, while a 1200px one is left alone.
            if (measuredHeight > maxHeight) {
                owner.scrollView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, maxHeight));
            }
        }
    }
}
