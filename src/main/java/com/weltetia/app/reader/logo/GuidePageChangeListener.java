/*
 * Keeps the guide page indicator in step with the pager by forwarding every scroll and selection
 * callback. On selection it also swaps the start and skip controls.
 */
package com.weltetia.app.reader.logo;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 页面变更保持指示器一致
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final  VersionGuideActivity activity;

    GuidePageChangeListener(VersionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        activity.pageIndicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.pageIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndicator.onPageSelected(position);
        // Only the last page shows the start view and hides the skip text. With three guide
        // images, selecting position 2 shows start, while positions 0 and 1 show skip.
        if (position == activity.guideImages.length - 1) {
            activity.startView.setVisibility(View.VISIBLE);
            activity.skipText.setVisibility(View.GONE);
        } else {
            activity.startView.setVisibility(View.GONE);
            activity.skipText.setVisibility(View.VISIBLE);

        }
    }
}
