/*
 * Turns the check-box state into the tag layout's line limit: checked expands to Integer.MAX_VALUE
 * lines and unchecked folds to 2. It then posts a relayout 50 ms later and passes the new state to
 * the layout's more-click listener, if one is set.
 */
package com.jd.app.reader.bookstore.ranking.view;

import android.widget.CompoundButton;

class ShowMoreCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RakingListTagFlowLayout flowLayout;

    ShowMoreCheckedListener(RakingListTagFlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            //显示
            flowLayout.tagFlowLayout.setMaxLines(Integer.MAX_VALUE);

        } else {
            //收起
            flowLayout.tagFlowLayout.setMaxLines(2);
        }
        // The relayout runs from the message queue after this callback returns.
        flowLayout.tagFlowLayout.postDelayed(new RelayoutTask(this), 50);
        if (flowLayout.getOnMoreClickListener() != null) {
            flowLayout.getOnMoreClickListener().onMoreClick(isChecked);
        }
    }
}
