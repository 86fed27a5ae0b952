/*
 * Click listener that moves the pager back one page; on the first page the request for index -1 is
 * clamped by ViewPager to 0.
 */
package com.jd.app.reader.menu.support;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

final class PreviousPageClickListener implements View.OnClickListener {

    final ViewPager pager;

    PreviousPageClickListener(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }
}
