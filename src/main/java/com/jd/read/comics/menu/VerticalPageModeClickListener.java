/*
 * Switches the reader to up-down paging on every click; unlike the left-right option, it checks no
 * book support first.
 */
package com.jd.read.comics.menu;

import android.view.View;

import com.jd.read.comics.reader.PageMode;

class VerticalPageModeClickListener implements View.OnClickListener {

    final ComicsMenuAnimFragment menuFragment;

    VerticalPageModeClickListener(ComicsMenuAnimFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    @Override
    public void onClick(View v) {
        menuFragment.setPageMode(PageMode.PAGE_MODE_UP_DOWN);
    }
}
