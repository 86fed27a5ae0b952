/*
 * Watches the review text of BookReviewToWriteActivity. After every edit it posts a send-button
 * update and saves the current text in the background as a draft, under the activity's draft cache
 * key with type 0.
 */
package com.weltetia.app.reader.bookdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.weltetia.app.reader.bookdetail.event.BookCommentCacheRequest;
import com.weltetia.app.reader.router.data.Router;

class ReviewTextWatcher implements TextWatcher {

    final BookReviewToWriteActivity activity;

    ReviewTextWatcher(BookReviewToWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Posting to the view queue runs the send-button update after the current edit callback
        // returns, not inside it.
        activity.sendButton.post(new ReviewTextSendButtonRunnable(this));

        // A null editable is saved as an empty draft rather than skipped.
        String content = editable != null ? editable.toString() : "";
        Router.executeBackground(new BookCommentCacheRequest(activity.getDraftCacheKey(), content, 0));
    }


}
