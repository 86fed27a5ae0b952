/*
 * Asks the activity to show fragment 3 when the search input gains focus, holds non-blank text and
 * no search is in progress. Losing focus, blank text or a running search leave the screen
 * unchanged.
 */
package com.jd.app.reader.bookstore.search;

import android.text.TextUtils;
import android.view.View;

/**
 * Handles focus changes on the search input EditText.
 */
class SearchFocusChangeListener implements View.OnFocusChangeListener {

    private final SearchActivity activity;

    SearchFocusChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus
                && !TextUtils.isEmpty(activity.searchInput.getText().toString().trim())
                && !activity.searchInProgress) {
            activity.switchFragment(3);
        }
    }
}
