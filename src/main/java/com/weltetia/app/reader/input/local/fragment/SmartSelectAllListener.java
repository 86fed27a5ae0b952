package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

class SmartSelectAllListener implements View.OnClickListener {
    final LocalFileInputSmartFragment fragment;

    SmartSelectAllListener(LocalFileInputSmartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The select-all view: selects all, or clears when all are selected.
        fragment.smartAdapter.toggleSelectAll();
    }
}
