package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

/**
 * The select-all view of the list: selects every importable file, or clears the selection when all
 * are selected.
 */
class ListSelectAllListener implements View.OnClickListener {

    final LocalFileInputListFragment fragment;

    ListSelectAllListener(LocalFileInputListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.adapter.toggleSelectAll();
    }
}
