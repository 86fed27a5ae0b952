package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

/**
 * Select-all view on the search page: selects every result, or clears when all are selected.
 */
class SearchClearListener implements View.OnClickListener {
    final LocalFileInputSearchFragment fragment;

    SearchClearListener(LocalFileInputSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.smartAdapter.toggleSelectAll();
    }
}
