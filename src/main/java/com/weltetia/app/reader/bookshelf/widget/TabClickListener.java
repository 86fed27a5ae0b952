/*
 * Click handler bound to one tab position; a click moves the strip's ViewPager to that page.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each tab view needs its own listener instance.
     */
    final int position;
    final PagerSlidingTabStrip strip;

    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.strip.viewPager.setCurrentItem(this.position);
    }
}
