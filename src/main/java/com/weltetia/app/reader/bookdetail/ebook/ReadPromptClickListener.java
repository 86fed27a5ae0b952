package com.weltetia.app.reader.bookdetail.ebook;

import android.view.View;

/**
 * Click handler that only asks the fragment to refresh its activity.
 */
class ReadPromptClickListener implements View.OnClickListener {
    final BookDetailFragment fragment;

    ReadPromptClickListener(BookDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.notifyActivityRefresh();
    }
}
