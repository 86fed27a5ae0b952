/*
 * Copies the inner tag layout's expanded state onto the more check box; when that changes the box,
 * the checked-change listener runs and sets max lines again.
 */
package com.jd.app.reader.bookstore.ranking.view;

import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;

class ShowMoreStateListener implements TagFlowLayout.OnShowMoreListener {
    final RakingListTagFlowLayout flowLayout;

    ShowMoreStateListener(RakingListTagFlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    @Override
    public void onShowMore(boolean isExpand) {
        flowLayout.showMoreCheckBox.setChecked(isExpand);

    }
}
