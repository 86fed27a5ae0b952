package com.weltetia.app.reader.bookdetail.base;

import android.view.View;

import com.weltetia.app.reader.bookdetail.R;

class SummaryToggleListener implements View.OnClickListener {

    final BaseSummaryView summaryView;

    SummaryToggleListener(BaseSummaryView view) {
        summaryView = view;
    }

    @Override
    public void onClick(View v) {
        if (summaryView.expanded) {
            summaryView.content.setMaxLines(3);
            summaryView.moreButton.setImageResource(R.mipmap.icon_more_content);
            summaryView.expanded = false;
        } else {
            summaryView.content.setMaxLines(30);
            summaryView.moreButton.setImageResource(R.mipmap.icon_more_content_up);
            summaryView.expanded = true;
        }
    }
}
