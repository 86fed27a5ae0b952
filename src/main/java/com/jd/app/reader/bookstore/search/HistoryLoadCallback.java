/*
 * Applies a loaded search history to SearchHistoryFragment. The keywords become the fragment's
 * string array, are passed to its listener when one is set, and are rendered as tags. The history
 * section is then shown or hidden by whether the list has entries. A failed load hides the
 * fragment's whole root view.
 */
package com.jd.app.reader.bookstore.search;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.bookstore.events.SearchHistoryEvent;

import java.util.List;

class HistoryLoadCallback extends SearchHistoryEvent.SearchHistoryCallBack {
    HistoryLoadCallback(SearchHistoryFragment fragment, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    final SearchHistoryFragment fragment;

    @Override
    public void onSuccess(List<String> searchHistoryEntities) {
        fragment.historyKeywords = fragment.toStringArray(searchHistoryEntities);
        if (fragment.listener != null)
            fragment.listener.onHistoryUpdated(searchHistoryEntities);
        fragment.setupTags();
        // An empty list still goes through setupTags before the section is set to GONE.
        if (searchHistoryEntities.size() == 0) {
            fragment.setHistoryVisible(View.GONE);
        } else {
            fragment.setHistoryVisible(View.VISIBLE);
        }

    }

    @Override
    public void onFail(int code, String msg) {
        fragment.rootView.setVisibility(View.GONE);
    }
}
