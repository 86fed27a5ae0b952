package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

/**
 * Clears the adapter's state when tapped; what is reset is up to the adapter.
 */
class ListAdapterResetClickListener implements View.OnClickListener {

    final LocalFileInputListFragment fragment;

    ListAdapterResetClickListener(LocalFileInputListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.adapter.resetAdapter();
    }
}
