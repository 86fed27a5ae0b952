package com.jd.app.reader.bookstore.sort;

import androidx.viewpager.widget.ViewPager;

/**
 * Applies the theme colours of the category page the user turns to.
 */
class SortPageChangeListener implements ViewPager.OnPageChangeListener {
    final BSSortFragment fragment;

    SortPageChangeListener(BSSortFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.applyThemeColor(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
