package com.jd.read.engine.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Looks the word up again as the user edits the search field.
 */
class SearchWordWatcher implements TextWatcher {
    final DictionarySearchActivity activity;

    SearchWordWatcher(DictionarySearchActivity activity) {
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
        activity.searchWord();
    }
}
