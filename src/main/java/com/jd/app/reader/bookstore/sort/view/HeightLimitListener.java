/*
 * One-shot global-layout callback that limits the owner's scroll view to 70% of the screen height
 * once the view has a measured size.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.weltetia.app.reader.tools.util.ScreenUtils;

class HeightLimitListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SortHeaderView owner;

    HeightLimitListener(SortHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        int measuredHeight = owner.scrollView.getMeasuredHeight();
        // A zero height means no measure pass has happened yet, so the listener stays registered
        // and tries again on the next layout.
        if (measuredHeight > 0) {
            owner.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            double screenHeight = (double) ScreenUtils.getScreenHeight(owner.context);
            // Example: a 2000 px screen gives a 1400 px limit. A 1600 px scroll view is cut to
            // 1400, and a 1200 px one is left unchanged.
            int limitHeight = (int) (screenHeight * 0.7);
            if (measuredHeight > limitHeight) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, limitHeight);
                owner.scrollView.setLayoutParams(lp);
            }
        }
    }
}
