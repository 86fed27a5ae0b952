/*
 * Copies the flow layout's show-more state into the owner's checkbox, checking it when more tags
 * are shown and unchecking it otherwise.
 */
package com.jd.app.reader.bookstore.sort.view;

import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;

class ShowMoreCheckListener implements TagFlowLayout.OnShowMoreListener {

    final MyTagFlowLayout layout;

    ShowMoreCheckListener(MyTagFlowLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onShowMore(boolean isShowMore) {
        this.layout.showMoreCheckBox.setChecked(isShowMore);
    }
}
