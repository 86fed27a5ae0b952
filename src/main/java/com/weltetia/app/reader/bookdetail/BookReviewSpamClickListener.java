/*
 * Opens a second review list activity for the same book. It passes the ebook id, the ebook status
 * and KEY_IS_REVIEW_SPAM set to true.
 */
package com.weltetia.app.reader.bookdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class BookReviewSpamClickListener implements View.OnClickListener {
    final BookReviewListActivity activity;

    BookReviewSpamClickListener(BookReviewListActivity bookReviewListActivity) {
        this.activity = bookReviewListActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putLong("ebookId", this.activity.getEbookId());
        bundle.putInt("ebookStatus", this.activity.getEbookStatus());
        bundle.putBoolean("KEY_IS_REVIEW_SPAM", true);
        // The explicit class targets BookReviewListActivity itself, so the same screen is launched
        // again with different extras.
        intent.setClass(this.activity, BookReviewListActivity.class);
        intent.putExtras(bundle);
        // The current activity is not finished, so the new list is stacked above it.
        this.activity.startActivity(intent);
    }
}
