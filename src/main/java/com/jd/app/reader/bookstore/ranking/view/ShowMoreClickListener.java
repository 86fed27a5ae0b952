/*
 * Makes a tap anywhere on the more layout flip the check box, which then runs the checked-change
 * listener to expand or fold the tags.
 */
package com.jd.app.reader.bookstore.ranking.view;

import android.view.View;

class ShowMoreClickListener implements View.OnClickListener {
    final RakingListTagFlowLayout flowLayout;

    ShowMoreClickListener(RakingListTagFlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    @Override
    public void onClick(View v) {
        flowLayout.showMoreCheckBox.setChecked(!flowLayout.showMoreCheckBox.isChecked());
    }
}
