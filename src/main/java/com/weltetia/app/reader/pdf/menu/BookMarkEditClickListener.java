/*
 * Click listener that puts the bookmark list into edit mode; the check skips the call when the
 * adapter is already editing.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class BookMarkEditClickListener implements View.OnClickListener {
    final PDFBookMarkFragment fragment;

    BookMarkEditClickListener(PDFBookMarkFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (!fragment.adapter.isEditMode()) {
            fragment.setEditMode(true);
        }
    }
}
