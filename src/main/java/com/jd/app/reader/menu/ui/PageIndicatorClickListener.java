/*
 * Click handler that moves the owning fragment's `viewPager` to the page index captured when its
 * title view was built.
 */
package com.jd.app.reader.menu.ui;

import android.view.View;

class PageIndicatorClickListener implements View.OnClickListener {
    final PageIndicatorAdapter outerAdapter;
    final int position;

    PageIndicatorClickListener(PageIndicatorAdapter outerAdapter, int position) {
        this.outerAdapter = outerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        outerAdapter.fragment.viewPager.setCurrentItem(position);
    }
}
