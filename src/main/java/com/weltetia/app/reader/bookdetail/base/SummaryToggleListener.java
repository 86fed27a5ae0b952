package com.weltetia.app.reader.bookdetail.base;

import android.view.View;

import com.weltetia.app.reader.bookdetail.R;

/**
 * Toggles the summary between collapsed and expanded. The expanded flag on the summary view is the
 * shared state that decides which way each click goes.
 */
class SummaryToggleListener implements View.OnClickListener {

    final BaseSummaryView summaryView;

    SummaryToggleListener(BaseSummaryView view) {
        summaryView = view;
    }

    @Override
    public void onClick(View v) {
        // Collapsing limits the text to 3 lines and shows the down arrow. Expanding allows up to
        // 30 lines and shows the up arrow.
        if (summaryView.expanded) {
            summaryView.summaryContent.setMaxLines(3);
            summaryView.summaryMore.setImageResource(R.mipmap.icon_more_content);
            summaryView.expanded = false;
        } else {
            summaryView.summaryContent.setMaxLines(30);
            summaryView.summaryMore.setImageResource(R.mipmap.icon_more_content_up);
            summaryView.expanded = true;
        }
    }
}
