package com.jd.app.reader.tob.recommend.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows or hides the search box's clear button as the keyword changes.
 */
class SearchTextWatcher implements TextWatcher {
    final SelectBookForWriteCommentActivity activity;

    SearchTextWatcher(SelectBookForWriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.clearInput.post(new ClearButtonUpdater(this, s));
    }
}
