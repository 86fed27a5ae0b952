/*
 * Click listener that asks the bookmark fragment to show its delete dialog for the selected marks.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class BookMarkDeleteDialogListener implements View.OnClickListener {
    final PDFBookMarkFragment fragment;

    BookMarkDeleteDialogListener(PDFBookMarkFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.showDeleteDialog();
    }
}
