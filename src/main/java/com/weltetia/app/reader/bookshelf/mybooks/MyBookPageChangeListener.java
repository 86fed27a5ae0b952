/*
 * Forwards each ViewPager scroll-state, scroll and selection callback unchanged to the activity's
 * tabIndicator, so the tab bar follows swipes. MyBookTabClickListener covers the other direction,
 * from tab taps to the pager.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.viewpager.widget.ViewPager;

/**
 * 我的书页面切换监听。
 */
class MyBookPageChangeListener implements ViewPager.OnPageChangeListener {

    final MyBookActivity activity;

    MyBookPageChangeListener(MyBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        activity.tabIndicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int offsetPixels) {
        activity.tabIndicator.onPageScrolled(position, positionOffset, offsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabIndicator.onPageSelected(position);
    }
}
