/*
 * Click listener that takes the bookmark list out of edit mode by calling setEditMode(false) on
 * its fragment.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class BookMarkCloseClickListener implements View.OnClickListener {
    final PDFBookMarkFragment fragment;

    BookMarkCloseClickListener(PDFBookMarkFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.setEditMode(false);
    }
}
