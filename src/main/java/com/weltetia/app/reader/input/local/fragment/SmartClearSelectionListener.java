package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

class SmartClearSelectionListener implements View.OnClickListener {
    final LocalFileInputSmartFragment fragment;

    SmartClearSelectionListener(LocalFileInputSmartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Clears every selected file in the smart list adapter.
        fragment.smartAdapter.clearSelection();
    }
}
