package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

/**
 * Select-all view on the search page: selects every result, or clears when all are selected.
 */
class SearchSelectAllListener implements View.OnClickListener {
    final LocalFileInputSearchFragment fragment;

    SearchSelectAllListener(LocalFileInputSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.smartAdapter.toggleSelectAll();
    }
}
