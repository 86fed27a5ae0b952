/*
 * Reacts to every edit of the search input using the trimmed text. Non-blank text is capped at 100
 * characters, shows the clear button and moves to fragment 3 unless a search is in progress. Blank
 * text hides the button, refocuses the input, refreshes the suggest keyword and moves to fragment
 * 1. The search button state is updated from the final text on each pass.
 */
package com.jd.app.reader.bookstore.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * Listens to text changes in the search input EditText and updates the UI
 * (clear button visibility, keyword suggestions, fragment switching).
 */
class SearchTextWatcher implements TextWatcher {

    private final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = activity.searchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            // Example: 120 characters are cut to 100 and written back. setText runs this method
            // again with 100 characters, which passes the check, and the outer call then continues
            // with the same text.
            if (text.length() > 100) {
                text = text.substring(0, 100);
                activity.searchInput.setText(text);
                ToastUtils.showToast(BaseApplication.getJDApplication(), "字符超限，请减少搜索字符个数！");
            }
            activity.clearInputButton.setVisibility(View.VISIBLE);
            // The searchInProgress flag keeps the current view when text is set as part of a
            // search, as the history callback does.
            if (!activity.searchInProgress) {
                activity.switchFragment(3);
            }
        } else {
            activity.clearInputButton.setVisibility(View.GONE);
            activity.searchInput.setFocusableInTouchMode(true);
            activity.searchInput.requestFocus();
            activity.searchInput.setSelection(0);
            activity.updateSuggestKeyword();
            activity.switchFragment(1);
        }
        activity.updateSearchButtonState(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
