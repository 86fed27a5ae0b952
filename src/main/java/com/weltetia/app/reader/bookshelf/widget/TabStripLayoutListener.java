/*
 * One-shot layout listener that, after the strip's next global layout, copies the ViewPager's
 * current item into the strip and scrolls to that tab.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.view.ViewTreeObserver;

class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;

    TabStripLayoutListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layouts do not snap the strip back to the current tab.
        this.strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.strip.currentPosition = this.strip.viewPager.getCurrentItem();
        this.strip.scrollToTab(this.strip.currentPosition, 0);
    }
}
