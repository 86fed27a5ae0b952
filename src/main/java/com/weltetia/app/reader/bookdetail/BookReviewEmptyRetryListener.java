/*
 * Retry handler for the review list's empty layout. It hides the empty layout and then reloads the
 * comments.
 */
package com.weltetia.app.reader.bookdetail;

import com.weltetia.app.reader.res.views.EmptyLayout;

class BookReviewEmptyRetryListener implements EmptyLayout.OnErrorClickListener {
    final BookReviewListActivity activity;

    BookReviewEmptyRetryListener(BookReviewListActivity bookReviewListActivity) {
        this.activity = bookReviewListActivity;
    }

    @Override // com.weltetia.app.reader.res.views.EmptyLayout.OnErrorClickListener
    public void onErrorClick() {
        // Hiding first lets the reload's callback decide what is shown next, e.g. the no-network
        // state again if the reload fails.
        this.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        this.activity.reloadComments();
    }
}
