package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

/**
 * Clear button on the search page. It drops every selection held by the fragment's adapter.
 */
class SearchClearListener implements View.OnClickListener {
    final LocalFileInputSearchFragment fragment;

    SearchClearListener(LocalFileInputSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.smartAdapter.clearSelection();
    }
}
