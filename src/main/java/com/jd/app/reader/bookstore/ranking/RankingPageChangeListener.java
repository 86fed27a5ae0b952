package com.jd.app.reader.bookstore.ranking;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the activity's selected page in step with the pager.
 */
class RankingPageChangeListener implements ViewPager.OnPageChangeListener {
    final BSRankingActivity activity;

    RankingPageChangeListener(BSRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectedPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
