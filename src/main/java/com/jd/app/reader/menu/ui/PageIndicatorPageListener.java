/*
 * Page listener for one indicator title. The two-argument `a` unchecks the box and clears its
 * text. The two-argument `b` checks it and shows the one-based page number. The four-argument `a`
 * and `b` overloads do nothing.
 */
package com.jd.app.reader.menu.ui;

import android.widget.CheckBox;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

class PageIndicatorPageListener implements CommonPagerTitleView.OnPagerTitleChangeListener {
    final CheckBox checkBox;
    final PageIndicatorAdapter outerAdapter;

    PageIndicatorPageListener(PageIndicatorAdapter outerAdapter, CheckBox checkBox) {
        this.outerAdapter = outerAdapter;
        this.checkBox = checkBox;
    }

    @Override
    public void a(int index, int totalCount) {
        checkBox.setChecked(false);
        checkBox.setText("");
    }

    @Override
    public void b(int index, int totalCount) {
        checkBox.setChecked(true);
        // Index is zero-based, so index 0 shows "1" and index 4 shows "5".
        checkBox.setText(String.valueOf(index + 1));
    }

    @Override
    public void a(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }
}
