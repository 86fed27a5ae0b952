package com.jd.app.reader.bookstore.channel.view;

import androidx.viewpager.widget.ViewPager;

/**
 * Page changes of the banner; the banner shows no indicator, so nothing follows them.
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final BSBannerModuleView view;

    BannerPageChangeListener(BSBannerModuleView view) {
        this.view = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
