/*
 * Click listener that moves the pager forward one page; from the last message this selects the
 * blank page, which removes the pager.
 */
package com.jd.app.reader.menu.support;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

final class NextPageClickListener implements View.OnClickListener {

    final ViewPager pager;

    NextPageClickListener(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }
}
