/*
 * Selects or clears all bookmarks depending on the button's current label, then refreshes the
 * selection UI.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final PDFBookMarkFragment fragment;

    SelectAllClickListener(PDFBookMarkFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // Only the exact label "全选" (select all) selects every item; any other label clears the
        // selection.
        if ("全选".equals(fragment.selectedText.getText().toString())) {
            fragment.adapter.selectAll();
        } else {
            fragment.adapter.clearSelection();
        }
        fragment.updateSelectionState();
    }
}
