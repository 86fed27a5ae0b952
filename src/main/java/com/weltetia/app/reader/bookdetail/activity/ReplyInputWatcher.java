package com.weltetia.app.reader.bookdetail.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands every change of the reply text to the page's handler as message 10001, which updates the
 * word count and the send button.
 */
class ReplyInputWatcher implements TextWatcher {
    final BookDetailBookReviewDetailActivity activity;

    ReplyInputWatcher(BookDetailBookReviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Message message = Message.obtain(activity.mHandler, 10001, editable.toString());
        activity.mHandler.sendMessage(message);
    }
}
