/*
 * Page-change listener for the recommendation pager that removes the pager from its container once
 * the trailing blank page is selected; the scroll callbacks do nothing.
 */
package com.jd.app.reader.menu.support;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

final class RecommendPageChangeListener implements ViewPager.OnPageChangeListener {

    final View[] pages;
    final ViewGroup container;
    final ViewPager pager;

    RecommendPageChangeListener(View[] pages, ViewGroup container, ViewPager pager) {
        this.pages = pages;
        this.container = container;
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 滑到最后的空白页时移除pager
        if (position == pages.length - 1) {
            // With two messages the pages array has three entries, so selecting position 2, the
            // blank page, removes the pager and ends the panel.
            container.removeView(pager);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
