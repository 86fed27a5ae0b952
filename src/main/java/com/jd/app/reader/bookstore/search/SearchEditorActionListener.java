/*
 * Runs the activity's input-or-hint search when the keyboard's search action fires. It returns
 * false for every action, so the event is never reported as consumed.
 */
package com.jd.app.reader.bookstore.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Handles the IME search action on the search EditText.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.searchInputOrHint();
        }
        return false;
    }
}
