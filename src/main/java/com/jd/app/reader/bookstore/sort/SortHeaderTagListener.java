package com.jd.app.reader.bookstore.sort;

import com.jd.app.reader.bookstore.sort.view.MyTagFlowLayout;

/**
 * This forwards the tag layout's expand or collapse state unchanged to toggleFilterLayout.
 */
class SortHeaderTagListener implements MyTagFlowLayout.OnMoreClickListener {
    final BSSecoundSortActivity activity;

    SortHeaderTagListener(BSSecoundSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreClick(boolean down) {
        activity.toggleFilterLayout(down);
    }
}
