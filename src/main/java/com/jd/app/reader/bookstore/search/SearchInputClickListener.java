/*
 * On every click, makes the search input focusable, focuses it and asks the input method service
 * to show the soft keyboard for it.
 */
package com.jd.app.reader.bookstore.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Handles clicks on the search input EditText to bring up the soft keyboard.
 */
class SearchInputClickListener implements View.OnClickListener {

    private final SearchActivity activity;

    SearchInputClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both focus flags are set first because requestFocus does nothing on a view that cannot
        // take focus, and the keyboard is then shown for the view holding focus.
        activity.searchInput.setFocusable(true);
        activity.searchInput.setFocusableInTouchMode(true);
        activity.searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.searchInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.searchInput, 0);
    }
}
