/*
 * Click listener shared by every recommendation page's close button; it removes the whole pager
 * from the container, not just the clicked page.
 */
package com.jd.app.reader.menu.support;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

final class RemovePagerClickListener implements View.OnClickListener {

    final ViewGroup container;
    final ViewPager pager;

    RemovePagerClickListener(ViewGroup container, ViewPager pager) {
        this.container = container;
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        container.removeView(pager);
    }
}
