/*
 * Maps a tapped tag position to the fragment's history keyword array and passes that keyword to
 * the fragment's listener, if one is set.
 */
package com.jd.app.reader.bookstore.search;

import android.view.View;

import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;

/**
 * Handles a tap on a keyword tag in the search history fragment.
 */
class SearchHistoryTagClickListener implements TagFlowLayout.OnTagClickListener {

    private final SearchHistoryFragment fragment;

    SearchHistoryTagClickListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // A position outside the array, such as 5 with three keywords, returns false so the tap is
        // reported as unhandled.
        if (position < 0 || position >= fragment.historyKeywords.length) {
            return false;
        }
        String keyword = fragment.historyKeywords[position];
        if (fragment.listener != null) {
            fragment.listener.onKeywordSelected(keyword);
        }
        // Returns true even when no listener is set, so any in-range tap counts as handled.
        return true;
    }
}
