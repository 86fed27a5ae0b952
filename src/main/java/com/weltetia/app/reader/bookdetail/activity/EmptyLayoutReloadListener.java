/*
 * Retry handler for the error screen: a tap hides the empty layout and asks the activity to reload
 * comments.
 */
package com.weltetia.app.reader.bookdetail.activity;

import com.weltetia.app.reader.res.views.EmptyLayout;

class EmptyLayoutReloadListener implements EmptyLayout.OnErrorClickListener {
    final BookDetailBookReviewDetailActivity activity;

    EmptyLayoutReloadListener(BookDetailBookReviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorClick() {
        // Hidden before the reload starts, so the error view is gone while the new request runs.
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        activity.reloadComments();
    }
}
