/*
 * Passes history-fragment events to the activity. A chosen keyword is written into the input and
 * searched, and an updated history list replaces the activity's copy.
 */
package com.jd.app.reader.bookstore.search;

import java.util.List;

/**
 * Handles user interactions with the search history fragment (keyword selection
 * and history updates).
 */
class SearchHistoryCallback implements SearchHistoryFragment.SearchHistoryListener {

    private final SearchActivity activity;

    SearchHistoryCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeywordSelected(String keyword) {
        // Set before setText because the text watcher runs synchronously on setText and switches
        // to fragment 3 only while this flag is false, so the switch to fragment 2 below is not
        // overridden.
        activity.searchInProgress = true;
        activity.searchInput.setText(keyword);
        activity.searchInput.setSelection(keyword.length());
        activity.switchFragment(2);
        activity.doSearch(keyword, true);
    }

    @Override
    public void onHistoryUpdated(List<String> history) {
        activity.searchHistory = history;
    }
}
