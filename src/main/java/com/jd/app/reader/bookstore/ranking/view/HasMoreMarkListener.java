/*
 * Receives the tag layout's report of whether its tags overflow. The more check box and its
 * surrounding layout are shown only when there is overflow and the owning layout's show-more mark
 * is set; otherwise both are set to GONE so they take no space.
 */
package com.jd.app.reader.bookstore.ranking.view;

import android.view.View;

import com.weltetia.app.reader.res.views.flowlayout.HasMoreListener;

class HasMoreMarkListener implements HasMoreListener {
    final RakingListTagFlowLayout flowLayout;

    HasMoreMarkListener(RakingListTagFlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    @Override
    public void onHasMore(boolean hasMore) {
        if (hasMore && flowLayout.getShowMoreMark()) {
            flowLayout.showMoreCheckBox.setVisibility(View.VISIBLE);
            flowLayout.showMoreLayout.setVisibility(View.VISIBLE);
        } else {
            flowLayout.showMoreCheckBox.setVisibility(View.GONE);
            flowLayout.showMoreLayout.setVisibility(View.GONE);
        }
    }
}
