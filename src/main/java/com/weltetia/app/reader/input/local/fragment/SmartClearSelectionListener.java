package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

class SmartClearSelectionListener implements View.OnClickListener {
    final LocalFileInputSmartFragment fragment;

    SmartClearSelectionListener(LocalFileInputSmartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The select-all view: selects all, or clears when all are selected.
        fragment.smartAdapter.toggleSelectAll();
    }
}
