/*
 * Click handler that closes the given OpenBookExceptionActivity through its closeWithAnimation
 * method, whatever view was clicked.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final OpenBookExceptionActivity activity;

    DismissClickListener(OpenBookExceptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeWithAnimation();
    }
}
