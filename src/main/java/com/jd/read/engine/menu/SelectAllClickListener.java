/*
 * Chooses the action by reading the button's own label. While the label shows the select-all text,
 * every bookmark gets selected; any other label clears the selection. The selection UI is
 * refreshed after either branch.
 */
package com.jd.read.engine.menu;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final EpubBookMarkFragment fragment;

    SelectAllClickListener(EpubBookMarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String buttonText = fragment.selectedText.getText().toString();

        if ("全选".equals(buttonText)) {
            fragment.adapter.selectAll();
        } else {
            fragment.adapter.clearSelection();
        }

        fragment.updateSelectionUi();
    }
}
