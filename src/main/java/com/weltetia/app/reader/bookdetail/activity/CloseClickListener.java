/*
 * Click listener that dismisses the RelatedBooksDialog it was built with; it serves as the
 * dialog's close button.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final RelatedBooksDialog dialog;

    CloseClickListener(RelatedBooksDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();

    }
}
