package com.weltetia.app.reader.pdf.menu;

import android.view.View;

/**
 * Opens the delete confirmation for the selected bookmarks.
 */
class BookMarkRefreshClickListener implements View.OnClickListener {
    final PDFBookMarkFragment fragment;

    BookMarkRefreshClickListener(PDFBookMarkFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.showDeleteDialog();
    }
}
